/*
 * Loads the first channel list on the IO dispatcher and shows it, then loads a second list on
 * Default and publishes both as one "all" group before playing its first item. dataLoaded is
 * checked after each load, so a late result never replaces data already set.
 */
package app.guide

import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import series.ChannelWithNow

// Loads both channel lists and shows them as the "all" group
internal class ChannelListLoader(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        val channels = withContext(Dispatchers.IO) { LoadGuideCoroutine(activity).invoke() }

        if (channels == null || channels.isEmpty() || activity.dataLoaded || activity.isLocked) return

        activity.displayItems = channels

        val channels2 = withContext(Dispatchers.Default) { HomeLoadCoroutine(activity).invoke() }
        if (activity.dataLoaded) return

        val merged = channels2 + channels
        val items = merged.map { ChannelWithNow(it) }
        // First-list ids map to 1-based positions. Second-list ids use their config number, or 0
        // when none is found. On a shared id the second-list value wins because map plus keeps the
        // right-hand entry.
        activity.channelIndexMap = channels.mapIndexed { i, c -> c.id to (i + 1) }.toMap() +
            channels2.associate { it.id to (HomeActivity.Companion.getAppInstance(activity).deviceSync.findChannelConfig(it)?.number ?: 0) }

        HomeActivity.Companion.getAppInstance(activity).state = activity.channelIndexMap

        activity.groups = listOf(
            ChannelGroup("all", activity.getString(app.zalleno2.R.string.group_all), items)
        )
        activity.groupsAdapter.notifyDataSetChanged()
        activity.currentGroup = "all"
        activity.guideItems = items
        activity.selectedIndex = 0

        activity.hideLoading()

        activity.scheduleRefresh()

        // items cannot be empty here, because the early return above needs channels to be
        // non-empty.
        activity.playChannel(items[0].channel, null)
    }
}
