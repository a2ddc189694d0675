package app.update

/** The check found no newer build that this device can run. */
object UpdateNotFound : AnalyticsBatch
