/*
 * Keeps IPTV playlists encrypted in Room, decrypts them on every read, and syncs each one from an
 * M3U file or an Xtream server into the channel, EPG, VOD and series tables. Stream URLs are
 * stored with credential placeholders, and resolveStreamUrl fills them in from a per-playlist
 * credential cache. updateSecrets, renamePlaylist, deletePlaylist and syncPlaylist each clear that
 * cache, and all but syncPlaylist also clear the summary cache. Series and VOD details come from
 * the server through small bounded maps that are locked on the map itself. lastFetchTimes is
 * written by syncPlaylist and syncFavoriteSeries and decides whether syncFavoriteSeries may skip
 * the network.
 */
package repository

import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.data.db.AppDatabase
import app.zalleno.data.remote.XtreamApiService
import app.zalleno.data.remote.XtreamSeriesInfo
import app.iptv.model.EpgRefreshResult
import series.ChannelEntity
import series.PlaylistEntity
import series.VodEntity
import json.asIntOrNull
import json.asLongOrNull
import json.stringField
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import adapter.LocaleHelper
import okhttp3.OkHttpClient
import app.prefs.SettingsStore
import app.prefs.removePlaylistPrefs
import security.SecretBox
import sync.PlaylistSyncObserver
import util.playlistLabel

/**
 * Central read/write facade over Room, the Xtream API and the app settings.
 *
 * Playlist URLs and credentials are stored encrypted and decrypted when read.
 * Stream URLs keep `{otv:u}` / `{otv:p}` placeholders that are filled in with the
 * playlist credentials on playback.
 */
open class DataRepository(
    val db: AppDatabase,
    @JvmField val client: OkHttpClient,
    val settings: SettingsStore,
) {
    /** Notified after each playlist sync. */
    @Volatile
    var syncObserver: PlaylistSyncObserver? = null

    /**
     * Uses the same OkHttp client that loadM3u and loadEpg pass to the M3U parser and the XMLTV
     * importer.
     */
    val api = XtreamApiService(client)

    // Playlist summaries by playlist id
    val channelInfoCache = ConcurrentHashMap<Long, PlaylistSummary>()

    // Stream credentials by playlist id, or [noCredentials] when the playlist has none
    val streamInfoCache = ConcurrentHashMap<Long, Any>()

    /**
     * ConcurrentHashMap cannot hold null values, so a playlist without credentials is cached as
     * this marker. getStreamInfo turns it back into null with `as?`, so later lookups skip the
     * database.
     */
    val noCredentials = Any()

    val inFlight = ConcurrentHashMap<Any, Any>()

    /** Series info keyed by "playlistId:seriesId", least recently used dropped first. */
    val seriesInfoCache = object : LinkedHashMap<String, XtreamSeriesInfo>(32, 0.75f, true) {
        // With access order on, reads move an entry to the end, so the entry dropped once a put
        // makes the size 33 is the least recently read or written. LinkedHashMap is not
        // thread-safe, so every access in this class locks the map itself.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, XtreamSeriesInfo>?): Boolean =
            size > 32
    }

    /** VOD details keyed by VOD id, least recently used dropped first. */
    val vodInfoCache = object : LinkedHashMap<Long, MediaDetails>(64, 0.75f, true) {
        // Same eviction as seriesInfoCache, capped at 64 entries. getVodInfo locks the map around
        // each read and write.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, MediaDetails>?): Boolean =
            size > 64
    }

    /** Time of the last successful series list fetch, by playlist id. */
    val lastFetchTimes = ConcurrentHashMap<Long, Long>()

    val liveRefreshInterval = settings.liveRefreshInterval
    val vodRefreshInterval = settings.vodRefreshInterval
    val seriesRefreshInterval = settings.seriesRefreshInterval

    /** Number of playlist syncs currently running. */
    val activeSyncs = AtomicInteger()

    /**
     * Held by reencryptPlaylists for the whole pass, so two re-encryption passes cannot interleave
     * their reads and writes of the same rows.
     */
    val mutex = Mutex()

    val dataVersionState = MutableStateFlow(0L)
    val dataVersion = dataVersionState.asStateFlow()

    /**
     * Lazy, so the DAO flow is built on first access rather than during construction. Each emitted
     * list is passed through decryptPlaylist, so collectors get plaintext together with the
     * failure flag.
     */
    val playlists by lazy {
        db.playlistDao().observeAll().map { list -> list.map { decryptPlaylist(it) } }
    }

    /**
     * Returns a localized string based on the application's configured locale.
     */
    fun getString(id: Int, vararg formatArgs: Any): String =
        LocaleHelper.getLocalizedString(ZalleNoApp.instance, id, *formatArgs)

    /**
     * Decrypts the stored fields. The result is flagged when the URL or a stored
     * credential can't be decrypted.
     */
    fun decryptPlaylist(playlist: PlaylistEntity): DecryptedPlaylist {
        // A null from decrypt counts as a failure for the URL in every case. For username and
        // password it counts only when the stored column was non-null.
        val url = SecretBox.decrypt(playlist.url)
        val username = SecretBox.decrypt(playlist.username)
        val password = SecretBox.decrypt(playlist.password)
        val epgUrl = SecretBox.decrypt(playlist.epgUrl)
        // Example: an M3U playlist with no username or password stored gets nulls back and is not
        // flagged. A row whose stored password no longer decrypts is flagged. An unreadable EPG
        // URL never sets the flag.
        val failed = url == null ||
            (playlist.username != null && username == null) ||
            (playlist.password != null && password == null)
        // An undecryptable URL becomes "" so the copy stays non-null. Callers such as
        // getStreamInfo and syncPlaylistById check decryptFailed before they use the URL.
        return DecryptedPlaylist(
            playlist.copy(
                url = url ?: "",
                username = username,
                password = password,
                epgUrl = epgUrl
                    ?: if (playlist.epgUrl != null && playlist.type == "XTREAM" &&
                        url != null && username != null && password != null
                    ) {
                        buildXmltvUrl(url, username, password)
                    } else {
                        // A playlist with no stored EPG URL, or a non-Xtream playlist with an
                        // unreadable one, ends up without an EPG URL in the result.
                        null
                    },
            ),
            failed,
        )
    }

    /** Reads plot, genre, year, cast, director, duration, backdrop and trailer from an Xtream info object. */
    fun parseDetails(info: JsonElement?): MediaDetails {
        // Each field tries its alternate key spellings in order, and the first one present wins.
        val plot = info.stringField("plot") ?: info.stringField("description")
        val genre = info.stringField("genre")
        val releaseDate = info.stringField("releaseDate")
            ?: info.stringField("releasedate")
            ?: info.stringField("release_date")
        // Takes the first four-digit run beginning with 19 or 20 anywhere in the date.
        // "2021-05-03" gives "2021", "03/05/1999" gives "1999", and a date with no such run gives
        // a null year.
        val year = releaseDate?.let { Regex("(19|20)\\d{2}").find(it)?.value }
        val cast = info.stringField("cast") ?: info.stringField("actors")
        val director = info.stringField("director")
        val duration = info.stringField("duration")
            ?: info.stringField("episode_run_time")?.let { "$it min" }
        // Values not starting with "http", such as relative paths, are dropped.
        val backdrop = info.stringField("backdrop_path")?.takeIf { it.startsWith("http") }
        // Accepts either a bare video id or a URL; see extractYoutubeId.
        val trailer = extractYoutubeId(info.stringField("youtube_trailer") ?: info.stringField("trailer"))
        return MediaDetails(plot, genre, year, cast, director, duration, backdrop, trailer)
    }

    /**
     * Encrypts the URL and credentials of a playlist for storage.
     */
    fun sanitizeFields(entity: PlaylistEntity): PlaylistEntity =
        entity.copy(
            url = SecretBox.encrypt(entity.url),
            username = SecretBox.encryptIfNotNull(entity.username),
            password = SecretBox.encryptIfNotNull(entity.password),
            epgUrl = SecretBox.encryptIfNotNull(entity.epgUrl),
        )

    /** Upcoming programs of an EPG channel; empty when the channel has no EPG id. */
    suspend fun programsFor(playlistId: Long, epgChannelId: String?) =
        if (epgChannelId != null && !epgChannelId.isBlank()) {
            // Passes the current time so the DAO can limit the schedule to upcoming programs. A
            // null or blank id returns an empty list without a query.
            db.epgDao().schedule(playlistId, epgChannelId, System.currentTimeMillis())
        } else {
            emptyList()
        }

    /** Seasons and episodes of a series, with the series details. */
    suspend fun loadSeriesInfo(playlistId: Long, seriesId: Long): SeriesDetails? {
        // Does not check decryptFailed itself. For an undecryptable playlist, fetchSeriesInfo
        // throws IllegalStateException, and the exception reaches the caller uncaught.
        val playlist = getPlaylistById(playlistId)?.playlist ?: return null
        val info = fetchSeriesInfo(playlistId, seriesId) ?: return null
        // Season number -> (name, cover)
        val seasonMeta = ((info.seasons as? JsonArray) ?: emptyList<JsonElement>()).mapNotNull { season ->
            val number = season.stringField("season_number")?.toIntOrNull() ?: return@mapNotNull null
            // Prefers cover_big over cover and drops values that are not absolute http URLs.
            // Seasons without a parsable season_number are left out of the map.
            val cover = (season.stringField("cover_big") ?: season.stringField("cover"))
                ?.takeIf { it.startsWith("http") }
            number to (season.stringField("name") to cover)
        }.toMap()
        // Episode groups are keyed by season number as text. Keys that are not integers are
        // skipped together with their episodes.
        val seasons = info.episodes.entries.mapNotNull { (key, episodes) ->
            val season = key.toIntOrNull() ?: return@mapNotNull null
            // sortedBy puts episodes with a null episodeNum first. Such episodes show "?" in their
            // formatted title.
            val items = episodes.sortedBy { it.episodeNum }.map { episode ->
                val title = getString(
                    R.string.episode_title_format,
                    season.toString(),
                    (episode.episodeNum ?: "?").toString(),
                    episode.title,
                )
                val url = playlist.url + "/series/{otv:u}/{otv:p}/" + episode.id + "." +
                    (episode.containerExtension ?: "mp4")
                val episodeInfo = episode.info
                val plot = episodeInfo.stringField("plot") ?: episodeInfo.stringField("description")
                // "HH:MM:SS" becomes "1 h 5 min", "1 h" or "5 min"; other values stay as they are
                val duration = episodeInfo.stringField("duration")?.let { raw ->
                    val parts = raw.split(':').mapNotNull { it.toIntOrNull() }
                    // Seconds are ignored: "01:05:30" gives "1 h 5 min", "2:00:40" gives "2 h",
                    // and "00:00:20" gives "1 min" because minutes are raised to at least 1. A
                    // non-numeric segment such as "1:xx:30" leaves fewer than three parts, so the
                    // raw text is kept.
                    if (parts.size == 3) {
                        val hours = parts[0]
                        val minutes = parts[1]
                        when {
                            hours > 0 && minutes > 0 -> "$hours h $minutes min"
                            hours > 0 -> "$hours h"
                            else -> "${minutes.coerceAtLeast(1)} min"
                        }
                    } else {
                        raw
                    }
                }
                val image = episodeInfo.stringField("movie_image")?.takeIf { it.startsWith("http") }
                // A missing or non-numeric duration_secs gives 0. "2700" gives 2,700,000 ms.
                val durationMs = (episodeInfo.stringField("duration_secs")?.toLongOrNull() ?: 0L) * 1000
                SeriesEpisode(
                    title,
                    url,
                    plot,
                    duration,
                    episode.id,
                    season,
                    episode.episodeNum,
                    episode.title,
                    image,
                    durationMs,
                )
            }
            // A season that has episodes but no entry in seasonMeta gets a null name and cover.
            // Seasons are then ordered by number.
            SeriesSeason(season, seasonMeta[season]?.first, seasonMeta[season]?.second, items)
        }.sortedBy { it.number }
        val details = parseDetails(info.info)
        // The series cover is read separately from parseDetails. The rating is kept only when it
        // parses to a value above zero, so "0" or "" gives null.
        val cover = info.info.stringField("cover")?.takeIf { it.startsWith("http") }
        val rating = info.info.stringField("rating")?.toDoubleOrNull()?.takeIf { it > 0.0 }
        return SeriesDetails(details, cover, rating, seasons)
    }

    /**
     * Replaces the URL and credentials of a playlist (blank values keep the stored ones)
     * and syncs it again.
     */
    suspend fun updateSecrets(playlistId: Long, url: String?, username: String?, password: String?): Int {
        // A missing playlist throws with the localized "not found" text before anything is
        // written.
        val current = getPlaylistById(playlistId)?.playlist
            ?: throw IllegalStateException(getString(R.string.playlist_not_found))
        // Blank or null URL and username keep the stored values. The password is not trimmed, so "
        // " replaces the stored one while "" keeps it.
        val newUrl = url?.trim()?.takeIf { it.isNotEmpty() } ?: current.url
        val newUsername = username?.trim()?.takeIf { it.isNotEmpty() } ?: current.username
        val newPassword = password?.takeIf { it.isNotEmpty() } ?: current.password
        // current.epgUrl is already decrypted, or rebuilt by decryptPlaylist. When it is non-null
        // it is carried over unchanged; only a missing one is built from the new Xtream
        // credentials.
        val epgUrl = current.epgUrl
            ?: if (current.type == "XTREAM" && newUsername != null && newPassword != null) {
                buildXmltvUrl(newUrl, newUsername, newPassword)
            } else {
                null
            }
        // Each value is encrypted again before the DAO write, because the DAO stores exactly what
        // it is given.
        db.playlistDao().updateSecrets(
            playlistId,
            SecretBox.encrypt(newUrl),
            SecretBox.encryptIfNotNull(newUsername),
            SecretBox.encryptIfNotNull(newPassword),
            SecretBox.encryptIfNotNull(epgUrl),
        )
        // Evict all cached entries for this playlist
        streamInfoCache.remove(playlistId)
        // The summary label is derived from URL and username, so it must be rebuilt after they
        // change.
        channelInfoCache.remove(playlistId)
        // syncPlaylistById reads the row back and decrypts it, so the sync uses the values just
        // written. Its channel count or exception is passed to the caller.
        return syncPlaylistById(playlistId)
    }

    /**
     * Unlike updateSecrets, every field is written as given, with no fallback to the stored
     * values, and no sync is started afterwards.
     */
    suspend fun renamePlaylist(
        playlistId: Long,
        name: String,
        url: String,
        username: String?,
        password: String?,
        epgUrl: String?,
    ) {
        db.playlistDao().rename(playlistId, name)
        val encUrl = SecretBox.encrypt(url)
        val encUsername = SecretBox.encryptIfNotNull(username)
        val encPassword = SecretBox.encryptIfNotNull(password)
        val encEpgUrl = SecretBox.encryptIfNotNull(epgUrl)
        db.playlistDao().updateSecrets(playlistId, encUrl, encUsername, encPassword, encEpgUrl)
        // Evict all cached entries for this playlist
        streamInfoCache.remove(playlistId)
        channelInfoCache.remove(playlistId)
    }

    /**
     * Decrypts each row and encrypts it again, so the stored values end up in the form
     * SecretBox.encrypt currently produces.
     */
    suspend fun reencryptPlaylists() {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                for (playlist in db.playlistDao().all()) {
                    val decrypted = decryptPlaylist(playlist)
                    // Rows flagged as failed are left untouched, so the "" URL substituted by
                    // decryptPlaylist is never written over unreadable data. A row where only the
                    // EPG URL failed is not skipped, and the rebuilt or null EPG value from
                    // decryptPlaylist is what gets stored.
                    if (decrypted.decryptFailed) continue
                    val encrypted = sanitizeFields(decrypted.playlist)
                    db.playlistDao().updateSecrets(
                        encrypted.id,
                        encrypted.url,
                        encrypted.username,
                        encrypted.password,
                        encrypted.epgUrl,
                    )
                }
            }
        }
    }

    /** Credentials for filling in stream URL placeholders; null when the playlist has none. */
    suspend fun getStreamInfo(playlistId: Long): StreamCredentials? {
        // A hit returns at once. The noCredentials marker casts to null.
        val cached = streamInfoCache[playlistId]
        if (cached != null) return cached as? StreamCredentials
        // An undecryptable playlist is treated as having no credentials. That null is cached until
        // syncPlaylist, updateSecrets, renamePlaylist or deletePlaylist removes the entry.
        val playlist = getPlaylistById(playlistId)?.takeUnless { it.decryptFailed }?.playlist
        val credentials = playlist?.let {
            CredentialPlaceholders.credentialsFor(it.type, it.url, it.username, it.password)
        }
        // A null from credentialsFor is cached too, as the marker, so the next lookup does not
        // query the database again.
        streamInfoCache[playlistId] = credentials ?: noCredentials
        return credentials
    }

    /**
     * Child tables and the playlist's settings are cleared before the playlist row itself.
     * insertPlaylist also calls this to undo a failed first sync.
     */
    suspend fun deletePlaylist(playlistId: Long) {
        db.channelDao().deleteForPlaylist(playlistId)
        db.epgDao().deleteForPlaylist(playlistId)
        settings.removePlaylistPrefs(playlistId)
        db.vodDao().deleteForPlaylist(playlistId)
        db.seriesDao().deleteForPlaylist(playlistId)
        db.playlistDao().delete(playlistId)
        // Evict all cached entries for this playlist
        streamInfoCache.remove(playlistId)
        channelInfoCache.remove(playlistId)
    }

    /**
     * Last-modified stamps of the favourite series of a playlist. Within [maxAgeMs] of the
     * last fetch the stored stamps are returned; otherwise the series list is fetched and
     * the stored stamps are updated.
     */
    suspend fun syncFavoriteSeries(playlistId: Long, maxAgeMs: Long): FavoriteSeriesUpdates? {
        // Stamps for all playlists are loaded and then filtered to this playlist in memory.
        val dao = db.newEpisodesDao()
        val stamps = dao.favoriteStamps().filter { it.playlistId == playlistId }
        // lastFetchTimes is also set by a successful series sync in syncPlaylist, so a recent full
        // sync makes this return the stored stamps without a request.
        if (isRecentlyFetched(playlistId, maxAgeMs)) {
            val known = stamps.mapNotNull { stamp -> stamp.lastModified?.let { stamp.seriesId to it } }.toMap()
            return FavoriteSeriesUpdates(known, false)
        }
        // Non-Xtream or undecryptable playlists give null.
        val playlist = getPlaylistById(playlistId)
            ?.takeUnless { it.decryptFailed || it.playlist.type != "XTREAM" }
            ?.playlist ?: return null
        // A failed request gives null and leaves lastFetchTimes unchanged, so the next call tries
        // again.
        val series = runCatching {
            api.getSeries(playlist.url, playlist.username ?: "", playlist.password ?: "")
        }.getOrNull() ?: return null
        lastFetchTimes[playlistId] = System.currentTimeMillis()
        val favoriteIds = stamps.map { it.seriesId }.toSet()
        // Only favourites present in the server list get entries, and a value that does not parse
        // as a long maps to null.
        val lastModified = series.filter { it.seriesId in favoriteIds }
            .associate { it.seriesId to it.lastModified.asLongOrNull() }
        for (stamp in stamps) {
            val modified = lastModified[stamp.seriesId]
            // A favourite missing from the server list looks up null, so a stored stamp for it is
            // cleared. Unchanged stamps are not written.
            if (modified != stamp.lastModified) {
                dao.setLastModified(playlistId, stamp.seriesId, modified)
            }
        }
        // Entries with null stamps are dropped. The true flag marks data that was just fetched
        // from the server.
        val updates = lastModified.mapNotNull { (id, modified) -> modified?.let { id to it } }.toMap()
        return FavoriteSeriesUpdates(updates, true)
    }

    /**
     * Returns all episode stream IDs for the given series, fetched fresh from the server.
     */
    suspend fun fetchEpisodeIds(playlistId: Long, seriesId: Long): List<String>? {
        // Dropping the cached entry forces fetchSeriesInfo to go to the network. Its fresh result
        // is cached again.
        synchronized(seriesInfoCache) {
            seriesInfoCache.remove("$playlistId:$seriesId")
        }
        return runCatching {
            // Flattens the episodes of every season into one list. Any exception, including the
            // one thrown for an undecryptable playlist, becomes null.
            fetchSeriesInfo(playlistId, seriesId)?.episodes?.values?.flatten()?.map { it.id }
        }.getOrNull()
    }

    /**
     * Stores a new playlist and syncs it. The playlist is removed again when the sync fails
     * or an M3U playlist has no channels.
     */
    suspend fun insertPlaylist(entity: PlaylistEntity): Int {
        // Only the encrypted copy is stored. The sync below gets the plaintext entity with the new
        // id, because syncPlaylist reads URL and credentials directly.
        val sanitized = sanitizeFields(entity)
        val id = db.playlistDao().insert(sanitized)
        try {
            val count = refreshPlaylist(entity.copy(id = id))
            // An M3U playlist with no channels is rejected, while an Xtream playlist with zero
            // live channels is accepted.
            if (count == 0 && entity.type == "M3U") {
                throw EmptyPlaylistException("empty")
            }
            return count
        } catch (t: Throwable) {
            // Cancellation also arrives here as a Throwable. NonCancellable lets the cleanup run
            // anyway, and deletePlaylist removes the row and anything the partial sync wrote
            // before the error is rethrown.
            withContext(NonCancellable) { deletePlaylist(id) }
            throw t
        }
    }

    suspend fun refreshPlaylist(entity: PlaylistEntity): Int {
        // Decremented in finally, so a failed or cancelled sync still lowers the count. Calls that
        // go straight to syncPlaylist are not counted.
        activeSyncs.incrementAndGet()
        try {
            return syncPlaylist(entity)
        } finally {
            activeSyncs.decrementAndGet()
        }
    }

    /**
     * Replaces the live channels of a playlist and loads its EPG; for Xtream playlists
     * also the VOD and series lists. Favourites are kept. Returns the channel count.
     */
    suspend fun syncPlaylist(playlist: PlaylistEntity): Int {
        // Dropped first so no stale credentials outlive a sync. The entity must already be
        // decrypted, since credentials are derived from its fields.
        streamInfoCache.remove(playlist.id)
        val credentials = CredentialPlaceholders.credentialsFor(
            playlist.type,
            playlist.url,
            playlist.username,
            playlist.password,
        )
        // Favourite URLs are read before the channel table is replaced. Stored URLs keep their
        // placeholders, so they compare equal to the freshly built ones.
        val favoriteUrls = db.channelDao().favoriteUrls(playlist.id).toSet()
        val fetched: List<ChannelEntity> = if (playlist.type != "XTREAM") {
            // When the playlist has credentials, each channel URL and timeshift URL is passed
            // through CredentialPlaceholders.apply before it is stored.
            loadM3u(playlist.id, playlist.url).map { channel ->
                if (credentials != null) {
                    channel.copy(
                        url = CredentialPlaceholders.apply(channel.url, credentials),
                        timeshiftUrl = channel.timeshiftUrl?.let { CredentialPlaceholders.apply(it, credentials) },
                    )
                } else {
                    channel
                }
            }
        } else {
            val username = playlist.username ?: ""
            val password = playlist.password ?: ""
            // A login request that fails is ignored. Only an explicit auth value of 0 stops the
            // sync, with AuthFailedException.
            val login = runCatching { api.login(playlist.url, username, password) }.getOrNull()
            if (login?.userInfo?.auth.asIntOrNull() == 0) {
                throw AuthFailedException("auth")
            }
            // Errors from the category and stream requests propagate before replaceForPlaylist, so
            // the previous channels stay in place.
            val categories = api.getLiveCategories(playlist.url, username, password)
            val streams = api.getLiveStreams(playlist.url, username, password)
            val timezone = login?.serverInfo?.timezone?.takeUnless { it.isBlank() }
            val base = playlist.url
            val categoryNames = categories.associate { it.categoryId to it.categoryName }
            // The list index becomes sortOrder, which keeps the server's order.
            XtreamApiService.attachCategoryNames(categories, streams) { it.categoryId }.mapIndexed { index, stream ->
                val archiveDays = if (stream.tvArchive.asIntOrNull() == 1) {
                    (stream.tvArchiveDuration.asIntOrNull() ?: 1).coerceAtLeast(1)
                } else {
                    // With tv_archive 1, a duration of "7" gives 7 days, and a missing or "0"
                    // duration gives 1. Any other tv_archive value gives 0, which also drops the
                    // timeshift URL and the timezone.
                    0
                }
                val url = "$base/live/{otv:u}/{otv:p}/${stream.streamId}.m3u8"
                val logo = stream.streamIcon?.takeUnless { it.isBlank() }
                val group = categoryNames[stream.categoryId]
                val epgId = stream.epgChannelId?.takeUnless { it.isBlank() }
                // Stored with its duration and date tokens still unfilled.
                val timeshiftUrl = if (archiveDays > 0) {
                    "$base/timeshift/{otv:u}/{otv:p}/{duration:60}/{Y}-{m}-{d}:{H}-{M}/${stream.streamId}.ts"
                } else {
                    null
                }
                channelEntity(
                    playlistId = playlist.id,
                    name = stream.name,
                    url = url,
                    logoUrl = logo,
                    groupTitle = group,
                    epgId = epgId,
                    sortOrder = index,
                    archiveDays = archiveDays,
                    timeshiftUrl = timeshiftUrl,
                    timezone = if (archiveDays > 0) timezone else null,
                )
            }
        }
        // Favourite flags are restored by URL match on the new rows.
        val channels = fetched.map { if (it.url in favoriteUrls) it.copy(isFavorite = true) else it }
        db.channelDao().replaceForPlaylist(playlist.id, channels)
        // EPG errors are swallowed, so the sync still returns the channel count.
        playlist.epgUrl?.let { epgUrl ->
            runCatching { loadEpg(playlist.id, epgUrl) }
        }
        if (playlist.type == "XTREAM") {
            val username = playlist.username ?: ""
            val password = playlist.password ?: ""
            // A VOD failure is swallowed, which leaves the old VOD rows in place. The favourite
            // flags are carried over by stream URL.
            runCatching {
                val vodCategories = api.getVodCategories(playlist.url, username, password)
                val vodStreams = api.getVodStreams(playlist.url, username, password)
                val favoriteVodUrls = db.vodDao().favoriteUrls(playlist.id).toSet()
                val vods = XtreamApiService.toVodEntities(playlist.id, playlist.url, vodCategories, vodStreams)
                    .map { if (it.streamUrl in favoriteVodUrls) it.copy(isFavorite = true) else it }
                db.vodDao().replaceForPlaylist(playlist.id, vods)
            }
            // A series failure is swallowed as well. lastFetchTimes is set only after the rows are
            // replaced, and syncFavoriteSeries relies on that.
            runCatching {
                val seriesCategories = api.getSeriesCategories(playlist.url, username, password)
                val series = api.getSeries(playlist.url, username, password)
                val favoriteSeriesIds = db.seriesDao().favoriteIds(playlist.id).toSet()
                val entities = XtreamApiService.toSeriesEntities(playlist.id, seriesCategories, series)
                    .map { if (it.seriesId in favoriteSeriesIds) it.copy(isFavorite = true) else it }
                db.seriesDao().replaceForPlaylist(playlist.id, entities)
                lastFetchTimes[playlist.id] = System.currentTimeMillis()
            }
        }
        // The volatile field is read once, so a concurrent reassignment cannot change the observer
        // mid-call. Errors from the observer are swallowed.
        syncObserver?.let { observer ->
            runCatching { observer.onPlaylistSynced(playlist.id) }
        }
        // Counts live channels only, not VOD or series rows.
        return channels.size
    }

    /**
     * A new parser is created per call and run on the IO dispatcher.
     */
    suspend fun loadM3u(playlistId: Long, url: String): List<ChannelEntity> =
        withContext(Dispatchers.IO) {
            M3uParser(client).parse(playlistId, url)
        }

    /**
     * Runs the importer on the IO dispatcher and returns its Int result.
     */
    suspend fun loadEpg(playlistId: Long, epgUrl: String): Int =
        withContext(Dispatchers.IO) {
            XmltvImporter(client, db.epgDao()).load(playlistId, epgUrl)
        }

    /**
     * Check if a specific series is currently favourited.
     */
    suspend fun isSeriesFavorite(playlistId: Long, seriesId: Long): Boolean =
        db.seriesDao().isFavorite(playlistId, seriesId) ?: false

    /** Replaces playlist credentials in stored URLs with placeholders; runs once. */
    suspend fun scrubStoredCredentials() {
        // Returns at once once the stored flag reports the scrub as done.
        if (settings.isCredentialScrubDone()) return
        // Undecryptable playlists are left out, since their credentials are unknown.
        val credentials = fetchAllPlaylists()
            .filter { !it.decryptFailed }
            .mapNotNull {
                CredentialPlaceholders.credentialsFor(
                    it.playlist.type,
                    it.playlist.url,
                    it.playlist.username,
                    it.playlist.password,
                )
            }
        settings.rewriteStoredUrls { url ->
            credentials.fold(url) { acc, c ->
                acc.replace("/${c.username}/${c.password}/", "/{otv:u}/{otv:p}/")
            }
        }
    }

    /** VOD details from the server, cached per VOD; null when they can't be loaded. */
    suspend fun getVodInfo(vod: VodEntity): MediaDetails? {
        // The lock is held only for the lookup, not during the request, so two concurrent misses
        // can both fetch and the later write wins.
        synchronized(vodInfoCache) { vodInfoCache[vod.id] }?.let { return it }
        // The stream id is the last path segment without its extension
        val vodId = vod.streamUrl.substringAfterLast('/').substringBeforeLast('.').toLongOrNull()
            ?: return null
        // The returns inside the inline lambda leave getVodInfo directly, so nothing is cached. A
        // request error becomes null, is not cached, and is retried on the next call.
        val details = runCatching {
            val decrypted = getPlaylistById(vod.playlistId) ?: return null
            if (decrypted.decryptFailed) return null
            val playlist = decrypted.playlist
            val username = playlist.username ?: return null
            val password = playlist.password ?: return null
            parseDetails(api.getVodInfo(vodId, playlist.url, username, password).info)
        }.getOrNull()
        if (details != null) {
            // Cached under the entity id, not under the server-side VOD id parsed above.
            synchronized(vodInfoCache) { vodInfoCache[vod.id] = details }
        }
        return details
    }

    /**
     * Null when no row has this id. A row that exists but does not decrypt comes back flagged
     * instead.
     */
    suspend fun getPlaylistById(playlistId: Long): DecryptedPlaylist? =
        withContext(Dispatchers.IO) {
            db.playlistDao().byId(playlistId)?.let { decryptPlaylist(it) }
        }

    /** Fills in the credential placeholders of a stream URL; null when credentials are missing. */
    suspend fun resolveStreamUrl(channel: ChannelEntity): String? {
        // URLs without placeholders are returned unchanged, with no database access.
        val raw = channel.url
        if (!raw.contains("{otv:u}") && !raw.contains("{otv:p}")) return raw
        // Null when getStreamInfo has no credentials, including for undecryptable playlists.
        val creds = getStreamInfo(channel.playlistId) ?: return null
        // Path segments get the raw values, while query parameters are form-encoded. A username "a
        // b" becomes "/a b/" in a path but "username=a+b" in a query.
        return raw
            .replace("/{otv:u}/{otv:p}/", "/${creds.username}/${creds.password}/")
            .replace("username={otv:u}", "username=" + URLEncoder.encode(creds.username, "UTF-8"))
            .replace("password={otv:p}", "password=" + URLEncoder.encode(creds.password, "UTF-8"))
    }

    /**
     * A cache hit returns without touching the database.
     */
    suspend fun getChannelInfo(playlistId: Long): PlaylistSummary? {
        channelInfoCache[playlistId]?.let { return it }
        // A failure is not cached, so the next call reads the row again.
        val playlist = getPlaylistById(playlistId)?.takeUnless { it.decryptFailed }?.playlist ?: return null
        val info = PlaylistSummary(
            playlist.id,
            playlistLabel(playlist.type, playlist.url, playlist.username),
            playlist.name,
            playlist.type,
        )
        channelInfoCache[playlistId] = info
        return info
    }

    /**
     * Returns all persisted playlists, decrypted.
     */
    suspend fun fetchAllPlaylists(): List<DecryptedPlaylist> =
        withContext(Dispatchers.IO) {
            // Failed rows are included with their flag set, and callers filter them out.
            db.playlistDao().all().map { decryptPlaylist(it) }
        }

    /**
     * Reloads the EPG of every playlist that has an EPG URL, counting successes and failures.
     */
    suspend fun refreshAllPlaylists(): EpgRefreshResult {
        // Reloads only EPG data; channel, VOD and series tables are not touched. The playlists are
        // processed one after another.
        var succeeded = 0
        var failed = 0
        var firstError: Throwable? = null
        // Undecryptable playlists and those without an EPG URL are skipped and not counted as
        // either success or failure.
        val playlists = fetchAllPlaylists().filter { !it.decryptFailed }.map { it.playlist }
        for (playlist in playlists) {
            val epgUrl = playlist.epgUrl ?: continue
            runCatching { loadEpg(playlist.id, epgUrl) }
                .onSuccess { succeeded++ }
                .onFailure {
                    failed++
                    if (firstError == null) firstError = it
                }
        }
        return EpgRefreshResult(succeeded, failed, firstError)
    }

    suspend fun syncPlaylistById(playlistId: Long): Int {
        // A missing row and an undecryptable row throw different localized messages.
        val decrypted = getPlaylistById(playlistId) ?: throw IllegalStateException(getString(R.string.playlist_not_found))
        if (decrypted.decryptFailed) throw IllegalStateException(getString(R.string.playlist_decrypt_failed))
        // Passes the decrypted entity, which syncPlaylist requires, and goes through
        // refreshPlaylist so the sync is counted.
        return refreshPlaylist(decrypted.playlist)
    }

    /**
     * Searches upcoming programs. The query becomes a glob where each letter also matches
     * its variants and upper case.
     */
    suspend fun searchPrograms(query: String, limit: Int): List<Any> {
        // A query that normalizes to empty returns an empty list without a query.
        val normalized = SearchText.normalize(query.trim())
        val pattern = if (normalized.isEmpty()) {
            null
        } else {
            // The leading and trailing '*' make the pattern match anywhere in the text.
            val builder = StringBuilder("*")
            for (c in normalized) {
                // A letter becomes a bracket class holding the letter, its variants and their
                // upper case. For a letter without variants, the query "tv" gives "*[tT][vV]*".
                if (c.isLetter()) {
                    val variants = c.toString() + (SearchText.variants[c] ?: "")
                    builder.append('[')
                    for (variant in variants) {
                        builder.append(variant)
                        val upper = Character.toUpperCase(variant)
                        if (upper != variant) builder.append(upper)
                    }
                    builder.append(']')
                } else if (c == '*' || c == '?' || c == '[') {
                    builder.append('[')
                    builder.append(c)
                    builder.append(']')
                } else if (c == ']') {
                    builder.append("[]]")
                } else {
                    builder.append(c)
                }
            }
            builder.append('*').toString()
        }
        val result = pattern?.let {
            db.epgDao().search(it, System.currentTimeMillis(), limit)
        }
        return result ?: emptyList()
    }

    /**
     * Returns the details of a series, or null when they can't be loaded.
     */
    suspend fun getSeriesMetadata(playlistId: Long, seriesId: Long): MediaDetails? =
        runCatching {
            // Uses the shared cache. Every exception, including the one for an undecryptable
            // playlist, becomes null.
            fetchSeriesInfo(playlistId, seriesId)?.let { parseDetails(it.info) }
        }.getOrNull()

    suspend fun fetchSeriesInfo(playlistId: Long, seriesId: Long): XtreamSeriesInfo? {
        val key = "$playlistId:$seriesId"
        // The lock covers only the lookup. The network call below runs outside it, so concurrent
        // misses for the same key can each fetch.
        synchronized(seriesInfoCache) { seriesInfoCache[key] }?.let { return it }
        val decrypted = getPlaylistById(playlistId) ?: return null
        // Throws rather than returning null, so loadSeriesInfo sees the failure while
        // getSeriesMetadata and fetchEpisodeIds turn it into null.
        if (decrypted.decryptFailed) throw IllegalStateException(getString(R.string.playlist_decrypt_failed))
        val playlist = decrypted.playlist
        // Missing credentials give null without a request.
        val username = playlist.username ?: return null
        val password = playlist.password ?: return null
        // Request errors propagate, and nothing is cached for them.
        val result = api.getSeriesInfo(seriesId, playlist.url, username, password)
        // A put that brings the map past 32 entries evicts the least recently used one.
        synchronized(seriesInfoCache) { seriesInfoCache[key] = result }
        return result
    }

    fun isRecentlyFetched(playlistId: Long, maxAgeMs: Long): Boolean {
        // A playlist never fetched in this process counts as not recent.
        val lastFetch = lastFetchTimes[playlistId] ?: return false
        val age = System.currentTimeMillis() - lastFetch
        // Example: a fetch at 1000 ms checked at 61000 ms with maxAgeMs 60000 gives age 60000,
        // which is recent. A negative age, where the clock is behind the stamp, counts as stale.
        return age in 0..maxAgeMs
    }

    companion object {
        /**
         * Matches a bare video id of exactly 11 characters from the URL-safe alphabet.
         */
        val videoIdPattern = Regex("^[A-Za-z0-9_-]{11}$")
        /**
         * Captures 11 id characters after "v=", "youtu.be/", "/embed/", "/shorts/" or "/v/". The
         * lookahead rejects runs longer than 11.
         */
        val youtubeUrlPattern = Regex(
            "(?:v=|youtu\\.be/|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})(?![A-Za-z0-9_-])",
        )

        /** Returns a YouTube video id given either the bare id or a YouTube URL. */
        fun extractYoutubeId(raw: String?): String? {
            // Null or blank input gives null before any pattern is tried.
            val value = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            // A bare id is returned as is. Anything else is searched for an embedded id, and null
            // comes back if none is found.
            if (videoIdPattern.matches(value)) return value
            return youtubeUrlPattern.find(value)?.groupValues?.get(1)
        }

        fun buildXmltvUrl(host: String, user: String, pass: String): String =
            "$host/xmltv.php?username=$user&password=$pass"
    }
}
