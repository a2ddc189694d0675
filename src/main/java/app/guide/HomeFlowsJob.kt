/*
 * Combines channels, active playlist id, scope holder, live refresh, device sync channel state and
 * playlist count into one home state, then renders each distinct state.
 */
package app.guide

import app.zalleno.R
import app.zalleno.ui.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal suspend fun HomeActivity.HomeFlowsJob(activity: HomeActivity) {
    val loadingText = activity.getString(R.string.group_all)
    val repository = HomeActivity.getRepository(activity)
    // Only the playlist count is used, so an emission with an unchanged count is dropped.
    val counts = repository.database.playlistDao().observeAll()
        .map { playlists -> playlists.size }
        .distinctUntilChanged()
    val channels = combine(
        repository.database.channelDao().observeAll(),
        repository.settings.activePlaylistId,
    ) { channelList, groups -> channelList to groups }
        .distinctUntilChanged()
    // flowOn moves the combine and buildHomeState onto Dispatchers.Default; collectLatest renders
    // in the caller's context and cancels a render still suspended when a newer state arrives.
    combine(
        channels,
        HomeActivity.getAppInstance(activity).scopeHolder.value,
        repository.liveRefreshFlow,
        HomeActivity.getAppInstance(activity).deviceSync.channelState,
        counts,
    ) { channelState, profile, refresh, syncState, summary ->
        activity.buildHomeState(loadingText, channelState, profile, refresh, syncState, summary)
    }.distinctUntilChanged()
        .flowOn(Dispatchers.Default)
        .collectLatest { state -> activity.renderHomeState(state) }
}
