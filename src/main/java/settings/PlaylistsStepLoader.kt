/*
 * Builds the guided action list for the playlists step. Two fixed entries for adding a source come
 * first, followed by one parent action per fetched playlist. Each parent carries sub-actions whose
 * presence depends on the playlist's locked state, its exclusion, and whether the fetch log holds
 * anything. The function also refreshes the fragment's sourcesById and excludedIds before the
 * per-playlist loop reads them. It publishes the finished list only by assigning actions at the
 * end.
 */
package settings

import androidx.leanback.widget.GuidedAction
import app.zalleno.ZalleNoApp
import app.zalleno.R
import app.zalleno.ui.settings.PlaylistsStepFragment
import kotlinx.coroutines.flow.first

internal suspend fun PlaylistsStepFragment.loadPlaylistsStep() {
    val repository = PlaylistsStepFragment.repositoryOf(this)
    val playlists = repository.fetchAllPlaylists()
    val context = requireContext()

    val items = arrayListOf(
        GuidedAction.Builder(context)
            .id(2L)
            .title(context.getString(R.string.playlists_add_xtream_title))
            .description(context.getString(R.string.playlists_add_xtream_description))
            .build(),
        GuidedAction.Builder(context)
            .id(1L)
            .title(context.getString(R.string.playlists_add_m3u_title))
            .description(context.getString(R.string.playlists_add_m3u_description))
            .build(),
    )
    // If two playlists share an id, the later one wins in this map.
    sourcesById = playlists.associateBy { it.playlist.id }

    val app = ZalleNoApp.instance
    // Suspends until the fetch log flow emits once; an empty first emission hides the fetch action
    // for every playlist.
    val hasFetchStatus = app.playlistFetcher.log.first().isNotEmpty()
    excludedIds = app.config.repository.getPlaylistIds()
    // Action ids are the playlist id plus a fixed offset per kind of action.
    for (plainPlaylist in playlists) {
        val playlist = plainPlaylist.playlist
        val playlistId = playlist.id
        val isExcluded = playlistId in excludedIds
        val submenus = arrayListOf<GuidedAction>()
        // A locked playlist gets the locked action only while it is not excluded, so exclusion
        // hides this entry.
        if (plainPlaylist.locked && (!excludedIds.contains(playlistId))) {
            submenus += GuidedAction.Builder(context)
                .id(playlistId + 4000000L)
                .title(context.getString(R.string.playlists_locked_action))
                .build()
        }
        submenus += GuidedAction.Builder(context)
            .id(playlistId + 1000000L)
            .title(context.getString(R.string.playlists_play_action))
            .build()
        submenus += GuidedAction.Builder(context)
            .id(playlistId + 2000000L)
            .title(context.getString(R.string.playlists_rename_action))
            .build()
        if (!isExcluded) {
            submenus += GuidedAction.Builder(context)
                .id(playlistId + 3000000L)
                .title(context.getString(R.string.playlists_auto_refresh_title))
                .build()
        }
        if (hasFetchStatus) {
            // The stop or start title reflects fetchRunning only at build time; it does not change
            // until the list is rebuilt.
            val fetchState = if (app.fetchRunning.value) {
                context.getString(R.string.playlists_fetch_stop)
            } else {
                context.getString(R.string.playlists_fetch_start)
            }
            submenus += GuidedAction.Builder(context)
                .id(playlistId + 5000000L)
                .title(fetchState)
                .description(context.getString(R.string.playlists_fetch_log))
                .build()
        }

        val description = if (isExcluded) {
            "${playlist.type} · ${getString(R.string.playlists_is_excluded)}"
        } else if (plainPlaylist.locked) {
            "${playlist.type} · ${getString(R.string.playlists_is_locked)}"
        } else {
            "${playlist.type} · ${playlist.url.substringBefore('?', playlist.url)}"
        }

        // For playlist id 7, the parent gets id 1007 and its play and rename sub-actions get
        // 1000007 and 2000007.
        items += GuidedAction.Builder(context)
            .id(playlistId + 1000L)
            .title(playlist.name)
            .description(description)
            .subActions(submenus)
            .build()
    }

    actions = items
}
