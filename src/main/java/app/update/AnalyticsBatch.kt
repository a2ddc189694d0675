package app.update

/** Result of an update check: [Available], [UpdateNotFound] or [Failed]. */
interface AnalyticsBatch
