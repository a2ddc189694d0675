package app.iptv.model

import adapter.LocaleHelper
import app.prefs.SettingsStore
import app.zalleno.ZalleNoApp
import app.zalleno.data.db.AppDatabase
import okhttp3.OkHttpClient
import repository.DataRepository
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

    /** Playlist syncs running now; the guide refresh waits while any is. */
    val activeWrites get() = activeSyncs

    /** Where the playlists screen deletes a playlist: this repository. */
    val playlistStore: ContentRepository get() = this

    /** One-time upkeep before the first guide refresh: stored secrets re-encrypted, credentials in stored URLs replaced by placeholders. */
    suspend fun prepare() {
        reencryptPlaylists()
        scrubStoredCredentials()
    }

    companion object {
        /** The prefs key of a series (selected episode, new-episode flags): "s:playlistId:seriesId". */
        @JvmStatic
        fun keyFor(playlistId: Long, seriesId: Long): String = CacheKeys.keyFor(playlistId, seriesId)

        /** The guide URL of an Xtream account; null without user name or password. */
        @JvmStatic
        fun buildXtreamEpgUrl(url: String, username: String?, password: String?): String? =
            if (username.isNullOrEmpty() || password.isNullOrEmpty()) null else DataRepository.buildXmltvUrl(url, username, password)

        /** A string of the app in the language chosen in its settings. */
        @JvmStatic
        fun getString(id: Int): String = LocaleHelper.getLocalizedString(ZalleNoApp.instance, id)
    }
}
