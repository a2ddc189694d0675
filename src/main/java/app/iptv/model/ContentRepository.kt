/*
 * Extends DataRepository with aliases and small helpers. Most members forward to its db, settings,
 * dataVersion, activeSyncs or api under the names callers use. httpClient comes from newBuilder,
 * so it shares the base client's connection pool and interceptors but has its own timeouts. The
 * flows here map the DataStore and the channel DAO.
 */
package app.iptv.model

import adapter.LocaleHelper
import json.asIntOrNull
import app.prefs.SettingsStore
import app.zalleno.ZalleNoApp
import app.zalleno.data.db.AppDatabase
import okhttp3.OkHttpClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.DataRepository
import series.ChannelEntity
import storage.SearchIndexStore
import java.util.concurrent.TimeUnit

/**
 * The app's playlist, Xtream and guide repository as DependencyFactory builds it (case 6) and the
 * screens reach it (ZalleNoApp.repository / cacheRepository). The work is DataRepository's; this
 * name adds the statics and members its Java and Kotlin callers use under it.
 */
class ContentRepository(db: AppDatabase, client: OkHttpClient, settings: SettingsStore) :
    DataRepository(db, client, settings) {

    /** The client for whole-playlist downloads: 120 s read timeout, 10 min for the whole call. */
    @JvmField
    val httpClient: OkHttpClient = client.newBuilder()
        .readTimeout(120L, TimeUnit.SECONDS)
        .callTimeout(10L, TimeUnit.MINUTES)
        .build()

    /** Stores a playlist without syncing it and gives its id (the portal merges sync afterwards). */
    suspend fun addPlaylist(entity: series.PlaylistEntity): Long = db.playlistDao().insert(sanitizeFields(entity))

    /**
     * How many streams the Xtream account of [playlistId] may open at once (its login's
     * max_connections); null for an M3U playlist or when the server does not say.
     */
    suspend fun getCount(playlistId: Long): Int? {
        // An unknown playlist id gives null without any network call.
        val playlist = getPlaylistById(playlistId)?.playlist ?: return null
        // Any type other than "XTREAM" returns null before the login request.
        if (playlist.type != "XTREAM") return null
        // A missing user name or password is sent as an empty string.
        val login = api.login(playlist.url, playlist.username ?: "", playlist.password ?: "")
        // A reply without userInfo gives null.
        return login.userInfo?.maxConnections.asIntOrNull()
    }

    /** The database, as the home, search, VOD and series screens and the programme menu reach it. */
    val database: AppDatabase get() = db

    /** Changes of the stored playlists and guide: the home screen refreshes its rows on each. */
    val liveRefreshFlow get() = dataVersion
    /**
     * refreshFlow and liveRefreshFlow return the same dataVersion flow.
     */
    val refreshFlow get() = dataVersion

    /** The programmes of an EPG channel from now on (the programme menu's list, the recording rules). */
    suspend fun fetchSchedule(playlistId: Long, epgChannelId: String?) = programsFor(playlistId, epgChannelId)

    /** Puts the played channel's URL first in the recent channels. */
    suspend fun markChannelPlayed(url: String) {
        settings.saveEntry(settings.recentChannelUrlsKey, url, 20)
    }

    /** Playlist syncs running now; the guide refresh waits while any is. */
    val activeWrites get() = activeSyncs

    /** The search screen's index of channel, movie and series names. */
    val indexStore = SearchIndexStore(db)

    /** The recent search queries, newest first. */
    val overview: Flow<List<String>> = settings.dataStore.data.map { SettingsStore.lines(it[settings.searchHistoryKey]) }

    /** The ids of all channels in their stored order (playlist, then position). */
    val channelIds: Flow<List<Long>> = db.channelDao().observeAll().map { channels -> channels.map { it.id } }
    /** Where the playlists screen deletes a playlist: this repository. */
    val playlistStore: ContentRepository get() = this

    /** One-time upkeep before the first guide refresh: stored secrets re-encrypted, credentials in stored URLs replaced by placeholders. */
    suspend fun prepare() {
        // The passes run in sequence; if re-encryption throws, scrubbing does not run.
        reencryptPlaylists()
        scrubStoredCredentials()
    }

    // The names the VOD and series screens use.
    suspend fun setSeriesFavorite(playlistId: Long, seriesId: Long, favorite: Boolean) {
        db.seriesDao().setFavorite(playlistId, seriesId, favorite)
    }

    /** The key of a stream's saved playback position: its stored URL. */
    fun progressKey(channel: ChannelEntity): String = channel.streamUrl

    /** Saved playback positions, by [progressKey]. */
    val progress = Progress()

    /**
     * Progress is an inner class so it reaches this repository's settings.
     */
    inner class Progress {
        /** The position in ms, 0 when none is saved. */
        suspend fun position(key: String): Long = settings.getPosition(key)
    }

    /**
     * keyFor and lastEpisodeKey return the same string, so the last episode and the series' other
     * prefs share one key. buildXtreamEpgUrl also gives null for empty credentials, not only for
     * null ones.
     */
    companion object {
        /** The prefs key of a series (selected episode, new-episode flags): "s:playlistId:seriesId". */
        @JvmStatic
        fun keyFor(playlistId: Long, seriesId: Long): String = CacheKeys.keyFor(playlistId, seriesId)

        /** The prefs key of the last episode played of a series, the key PlayEpisodeTask saves it under. */
        @JvmStatic
        fun lastEpisodeKey(playlistId: Long, seriesId: Long): String = keyFor(playlistId, seriesId)

        /** The guide URL of an Xtream account; null without user name or password. */
        @JvmStatic
        fun buildXtreamEpgUrl(url: String, username: String?, password: String?): String? =
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) null else DataRepository.buildXmltvUrl(url, username, password)

        /** A string of the app in the language chosen in its settings. */
        @JvmStatic
        fun getString(id: Int): String = LocaleHelper.getLocalizedString(ZalleNoApp.instance, id)
    }
}
