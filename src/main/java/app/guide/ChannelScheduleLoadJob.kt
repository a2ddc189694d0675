/*
 * Loads a channel's schedule rows back to a clamped number of days, caches them on the activity
 * and may expand that channel's accordion.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity
import series.ChannelEntity

internal suspend fun HomeActivity.ChannelScheduleLoadJob(activity: HomeActivity, value: ChannelEntity) {
    val rows = runCatching {
        val repository = HomeActivity.getRepository(activity)
        // Clamps to 3..7 days: archiveDays 0 gives 3, and 10 gives 7.
        val days = minOf(value.archiveDays, 7).coerceAtLeast(3)
        val earliest = System.currentTimeMillis() - days * 24 * 60 * 60 * 1000L
        value.epgChannelId?.takeIf { it.isNotBlank() }?.let {
            repository.database.epgDao().schedule(value.playlistId, it, earliest)
        }.orEmpty()
    }.getOrDefault(emptyList())
    // Rows are stored even when empty, which covers a blank id or a failed query.
    activity.cachedRows[value.id] = rows
    activity.requestedIds -= value.id
    val visibleAccordion = !activity.isLoading && !activity.isBusy()
    // The header runnable is posted only when this id is newly added and is now the sole expanded
    // group.
    if (visibleAccordion && activity.expandedGroups.add(value.id) && activity.expandedGroups.size == 1) {
        activity.guideList.postOnAnimation(activity.headerAdapter)
    }
}
