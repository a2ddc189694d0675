package navigation

/** The rail's entry selection bound to its screen (NavigationAction kind 4: CatalogActivity.onNav). */
typealias NavSelectCallback = app.zalleno.ipm.NavigationAction
