package app.guide

/** The companion of ProgressBadgeView: the badge's statics live on the view itself. */
class AnalyticsBatch
