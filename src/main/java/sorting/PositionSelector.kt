package sorting

/** The sort key of an indexed value, its index: DispatchLambda kind 26 (the catalogue's categories missing from the saved order). */
typealias PositionSelector = app.zalleno.telemetry.DispatchLambda
