package app.zalleno.ipm

/** The media cache side of [IpmManager], which the cache jobs name IpmViewModel. */
typealias IpmViewModel = IpmManager
