// Pending: moves to src/test/java once ZalleNoApp, the screens it starts and the rail
// (HotelColumnView, ChannelFilter, PlaybackActivity) compile.
package app.zalleno.ui.vod

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.zalleno.ZalleNoApp
import app.zalleno.data.db.AppDatabase
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import series.PlaylistEntity
import stubs.IptvStubServer

/** An Xtream account on the IPTV stand-in with two movie categories and one series of two seasons. */
object VodTestAccount {
    /**
     * Tab-separated rows. user gives the credentials that add uses. Each vod row names its id,
     * title and category id and the extension that ends its URL. episode rows give series, season,
     * episode number, id, title and extension: 5001 and 5002 make up season 1, and 5003 is season
     * 2.
     */
    private val catalogue = listOf(
        "user\tviewer\tsecret",
        "vod_category\t1\tAction",
        "vod_category\t2\tComedy",
        "vod\t101\tMovie One\t1\tmp4\t7.5\tA chase",
        "vod\t102\tMovie Two\t2\tmkv\t6.0\tA laugh",
        "series_category\t3\tDrama",
        "series\t201\tThe Show\t3\t1700000000\t8.1\tA story",
        "episode\t201\t1\t1\t5001\tPilot\tmp4\t1200",
        "episode\t201\t1\t2\t5002\tSecond\tmp4\t1300",
        "episode\t201\t2\t1\t5003\tReturn\tmp4\t1400",
    )

    fun start(folder: File): IptvStubServer {
        // Written into the folder the server is started on, with one row per line.
        File(folder, "xtream.tsv").writeText(catalogue.joinToString("\n"))
        return IptvStubServer.start(folder.toPath())
    }

    /** Adds the account as the user does (insertPlaylist syncs it); returns the playlist id. */
    fun add(app: ZalleNoApp, server: IptvStubServer): Long = runBlocking {
        // Robolectric makes a new application for each test, but the database singleton outlives it:
        // dropped here, the test's application opens a new, empty database in its own data folder.
        AppDatabase.INSTANCE = null
        // The preferences store is process-wide too (DataStoreKt): emptied of the earlier tests' settings.
        app.playerRepository.dataStore.edit { it.clear() }
        val repository = app.cacheRepository
        repository.insertPlaylist(PlaylistEntity(0L, "Stub", "XTREAM", server.baseUrl(), "viewer", "secret", null, System.currentTimeMillis()))
        // The reset above leaves only this account, so single() throws if the database was not
        // emptied.
        repository.db.playlistDao().observeAll().first().single().id
    }

    /** Runs the main looper (20 ms at a time) until [value] gives something. */
    fun <T : Any> awaitMain(value: () -> T?): T {
        // The deadline is 15 seconds of real time from the first call.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // Runs the main-looper tasks that fall due within the next 20 ms of Robolectric's
            // clock before [value] is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            // The check comes after [value] is tried, so a value found at the deadline still
            // counts. After that an IllegalStateException "timed out" is thrown.
            check(System.currentTimeMillis() < end) { "timed out" }
            // A real pause, which gives the background work and the server's thread time to finish
            // between rounds.
            Thread.sleep(20)
        }
    }
}
