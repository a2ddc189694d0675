package app.zalleno.sync

import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import security.AesStringEncryptor
import series.PlaylistEntity

/**
 * Merges cloud sources into local playlists. Returns the ids that were inserted or whose url,
 * credentials or EPG changed. Unlocked local playlists that no source matched are deleted.
 */
suspend fun PlaylistRepository.portalMerge(sources: ArrayList<JsonObject>, inputSet : Set<Long>): List<Long> {
    val content = app.getCacheRepository()
    val playlists = content.fetchAllPlaylists()
    val cloudIds : Set<Long> = inputSet

    val local = playlists.filterNot { cloudIds.contains(it.playlist.id) }
    // Keys of the cloud playlists that are not locked; a source with one of these
    // keys is shadowed unless a local playlist has the same key
    val shadowed = playlists
        .filter { cloudIds.contains(it.playlist.id) && !it.locked }
        .map { ResourceUtils.key(it.playlist.type, it.playlist.url, it.playlist.username) }
        .toHashSet()
    // Only unlocked local playlists can be matched by key; if two share a key, associateBy keeps
    // the later one.
    val start = local.filterNot { it.locked }.associateBy {
        ResourceUtils.key(it.playlist.type, it.playlist.url, it.playlist.username)
    }
    val seen = HashSet<Long>()
    val touched = ArrayList<Long>()
    val shadowedSources = ArrayList<JsonObject>()

    for (x in sources) {
        // A source without a type or with a blank url is skipped, so a local playlist it would
        // have matched gets deleted below.
        val type = x.jsonString("type")?.let { ResourceUtils.normalizeType(it) } ?: continue
        val url = x.jsonString("url")?.takeIf { it.isNotBlank() } ?: continue
        val user = x.jsonString("username")
        val key = ResourceUtils.key(type, url, user)
        if (key in shadowed && key !in start) {
            shadowedSources.add(x) // remembered in the prefs, not stored as a playlist
            continue
        }
        val pass = x.jsonString("password")
        val epg = x.jsonString("epg_url")
        val name = x.jsonString("name")?.takeIf { it.isNotBlank() }
            ?: url.substringAfter("://").substringBefore('/')

        val existing = start[key]
        // Without a key match, a locked local playlist with the same name and type is taken over
        val match = if (existing == null) local.firstOrNull {
            it.locked && it.playlist.name == name &&
                    it.playlist.type == type && it.playlist.id !in seen
        } else null
        if (match != null) {
            val r = match.playlist
            content.renamePlaylist(r.id, name, url, user, pass, epg)
            seen.add(r.id)
            touched.add(r.id)
        } else if (existing != null) {
            val r = existing.playlist
            seen.add(r.id)
            val credentialsChanged = r.url != url || r.password != pass || r.username != user
            // A null epg_url keeps the stored EPG, so it alone never forces a rewrite.
            if (r.name == name && !credentialsChanged && (epg == null || r.epgUrl == epg)) {
                continue
            }
            content.renamePlaylist(r.id, name, url, user, pass, epg ?: r.epgUrl)
            // A changed name alone does not count as touched
            if (credentialsChanged || r.epgUrl != (epg ?: r.epgUrl)) {
                touched.add(r.id)
            }
        } else {
            val id = content.addPlaylist(
                PlaylistEntity(
                    name,
                    type,
                    url,
                    user,
                    pass,
                    epg,
                    0L,
                    // Mask 128: created now.
                    128
                )
            )
            seen.add(id)
            touched.add(id)
        }
    }
    // This must run after the loop, because seen is complete only then.
    for (item in local) {
        if (!item.locked && item.playlist.id !in seen)
            content.deletePlaylist(item.playlist.id)
    }
    prefs.edit().apply {
        // Removed when empty so an earlier shadowed list does not linger.
        if (shadowedSources.isEmpty()) remove("portal_shadowed")
        else putString("portal_shadowed",
            AesStringEncryptor.encrypt(shadowedSources.joinToString(",", "[", "]")))
    }.apply()

    // Reset the selection when the selected playlist no longer exists
    val selected = app.getPlayerRepository().activePlaylistId.first()
    if (selected > 0 && content.fetchAllPlaylists().none { it.playlist.id == selected }) {
        app.getPlayerRepository().setActivePlaylistId(-1L)
    }
    return touched
}
