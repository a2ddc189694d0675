// Not yet compiled: this test belongs in src/test/java once the database's entities build, that
// is once app.util.RuntimeHelpers (needs ZalleNoApp, settings.Settings, secondary.SecondaryInstance,
// util.Values) and security.AesStringEncryptor are in the build. It passed against them as the
// callers describe them (AesStringEncryptor.as SeriesSchemaMigration calls it; a Kotlin
// object is called without .INSTANCE). Until ZalleNoApp compiles it runs on a plain Application.
package app.zalleno.data.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import security.AesStringEncryptor
import series.ChannelEntity
import series.PlaylistEntity
import series.Program
import series.RecordingEntity
import series.SeriesEntity
import series.SeriesEpisodeEntity
import series.VodEntity

/**
 * Each test gets the database through open(), either empty or over a file seeded with raw SQLite,
 * and close() releases it after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Nullable so that close() also works when a test fails before open() runs; open() fills it
     * via also.
     */
    private var db: AppDatabase? = null

    @After
    fun close() {
        // The safe call skips closing when open() was never reached.
        db?.close()
    }

    /** Builds "zalleno.db" with the builder calls of DependencyFactory case 3. */
    private fun open(): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "zalleno.db")
            .addMigrations(
                AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8, AppDatabase.MIGRATION_8_9,
                AppDatabase.MIGRATION_9_10, AppDatabase.MIGRATION_10_11, AppDatabase.MIGRATION_11_12, AppDatabase.MIGRATION_12_13,
            )
            .fallbackToDestructiveMigration()
            .build()
            .also { db = it }

    private fun channel(playlistId: Long, name: String, position: Int, epgId: String?) =
        ChannelEntity(0, playlistId, name, "http://iptv.test/live/$name.ts", null, "Info", epgId, position, false, 0, null, null)

    /**
     * Every programme uses the guide id "news.tv"; the playlist id may be passed negated to stage
     * rows.
     */
    private fun program(playlistId: Long, title: String, start: Long, stop: Long) =
        Program(0, playlistId, "news.tv", title, null, start, stop, null, null, false, false, null, false)

    /**
     * One database is shared by every step, so later steps rely on rows written by earlier ones,
     * such as playlistId and channels.
     */
    @Test
    fun daoReadsAndWritesOfTheJobs() = runBlocking {
        val db = open()
        // Playlist sync: the playlist row, then its channels replaced as a whole.
        val playlistId = db.playlistDao().insert(PlaylistEntity(0, "Home", "M3U", "http://iptv.test/list.m3u", null, null, null, 1L))
        // The first replacement writes "Old"; the second replaces the whole set, so only News and
        // Sport are read back.
        db.channelDao().replaceForPlaylist(playlistId, listOf(channel(playlistId, "Old", 0, null)))
        db.channelDao().replaceForPlaylist(playlistId, listOf(channel(playlistId, "News", 0, "news.tv"), channel(playlistId, "Sport", 1, null)))
        val channels = db.channelDao().forPlaylist(playlistId)
        assertEquals(listOf("News", "Sport"), channels.map { it.name })
        // Observed lists follow the writes: a favourite set later shows in the running flow.
        val favourites = Channel<List<Long>>(Channel.UNLIMITED)
        // runBlocking waits for its child jobs, so this watcher has to be cancelled below or the
        // test would never return.
        val watcher = launch(Dispatchers.IO) { db.channelDao().observeFavoriteIds().collect { favourites.send(it) } }
        // The first emission is the current state, which has no favourites yet; the 5-second
        // timeout turns a missing emission into a failure rather than a hang.
        assertEquals(emptyList<Long>(), withTimeout(5_000) { favourites.receive() })
        db.channelDao().setFavorite(channels[1].id, true)
        // The write produces a new emission that holds only Sport's id.
        assertEquals(listOf(channels[1].id), withTimeout(5_000) { favourites.receive() })
        watcher.cancel()
        assertEquals(listOf(channels[1].streamUrl), db.channelDao().favoriteUrls(playlistId))

        // Guide import: programmes staged under the negative id, then moved onto the playlist.
        val now = 1_700_000_000_000L
        // Room rejects blocking queries on the main thread, which is the Robolectric test thread,
        // so the blocking insert is moved to IO.
        withContext(Dispatchers.IO) {
            db.epgDao().insertAllBlocking(listOf(program(-playlistId, "Morning News", now - 60_000, now + 60_000), program(-playlistId, "Weather", now + 60_000, now + 120_000)))
        }
        // Old rows are deleted before the staged ones take the real id, so the two sets never mix;
        // deleteStaged then clears anything left under a negative id.
        db.epgDao().deleteForPlaylist(playlistId)
        db.epgDao().movePlaylist(-playlistId, playlistId)
        db.epgDao().deleteStaged()
        // At now, Morning News is running and Weather is the next programme.
        assertEquals(listOf("Morning News", "Weather"), db.epgDao().nowAndNext(playlistId, "news.tv", now).map { it.title })
        // News is the only channel with the guide id "news.tv", so guide[0] is expected to be News
        // with its current and next titles.
        val guide = db.channelDao().observeAllWithNow(now).first()
        assertEquals("Morning News", guide[0].nowTitle)
        assertEquals("Weather", guide[0].nextTitle)
        // Only "Morning News" contains News, and the single hit leads back to the News channel.
        assertEquals("News", db.epgDao().search("*News*", now, 10).single().channel.name)

        // VOD and series; episodes of a series that is no longer a favourite are pruned.
        db.vodDao().replaceForPlaylist(playlistId, listOf(VodEntity(0, playlistId, "Film", "http://iptv.test/movie/1.mp4", null, "Drama", 0, 7.5, false)))
        assertEquals(1, db.vodDao().countForPlaylist(playlistId))
        // The two series have source ids 10 and 11; setFavorite selects by that source id, so only
        // Show becomes a favourite.
        db.seriesDao().replaceForPlaylist(playlistId, listOf(SeriesEntity(0, playlistId, 10, "Show", null, null, 0, null, false, null), SeriesEntity(0, playlistId, 11, "Other", null, null, 1, null, false, null)))
        db.seriesDao().setFavorite(playlistId, 10, true)
        val episodes = db.newEpisodesDao()
        episodes.insertEpisodes(listOf(SeriesEpisodeEntity(playlistId, 10, "101", true), SeriesEpisodeEntity(playlistId, 11, "201", true)))
        // Episode "201" belongs to series 11, which is not a favourite, so it is removed and "101"
        // stays.
        episodes.pruneNonFavorites()
        assertEquals(listOf("101"), episodes.known(playlistId, 10))
        assertEquals(emptyList<String>(), episodes.known(playlistId, 11))
        episodes.setLastModified(playlistId, 10, 123L)
        // Only series 10 is a favourite, so it yields the single stamp, carrying 123.
        assertEquals(123L, episodes.favoriteStamps().single().lastModified)

        // Recordings: a scheduled recording is stored and its status changed.
        val recordingId = db.recordingDao().insert(
            RecordingEntity(0, playlistId, channels[0].id, null, "News", null, "Morning News", null, null, null, null, now, now + 60_000, now, now + 60_000, "scheduled", null, null, null, 0, null, 0, false, null, null, now),
        )
        // The reason text is stored along with the status, but only the status is checked.
        db.recordingDao().setStatus(recordingId, "failed", "no stream")
        assertEquals("failed", db.recordingDao().get(recordingId)!!.status)
    }

    @Test
    fun version5DatabaseMigratesTo13WithItsRows() {
        // This is the same file name that open() passes to Room, so Room opens the seeded file
        // instead of creating a new one.
        val file = context.getDatabasePath("zalleno.db")
        // The databases folder may not exist before any database has been opened.
        file.parentFile!!.mkdirs()
        // use closes the raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v5 ->
            for (sql in V5_SCHEMA) v5.execSQL(sql)
            // At version 7 the account fields were already encrypted; the 7 to 8 step re-encrypts them.
            v5.execSQL(
                "INSERT INTO playlists VALUES (1, 'Account', 'XTREAM', 'http://iptv.test:8080', ?, ?, NULL, 5)",
                arrayOf(AesStringEncryptor.encrypt("u1"), AesStringEncryptor.encrypt("p1")),
            )
            // A login saved before encryption is stored plain; the 7 to 8 step keeps and encrypts it.
            v5.execSQL("INSERT INTO playlists VALUES (2, 'Plain', 'XTREAM', 'http://iptv.test:8080', 'u2', 'p2', NULL, 5)")
            v5.execSQL("INSERT INTO channels VALUES (1, 1, 'News', 'http://iptv.test:8080/u1/p1/42.ts', NULL, 'Info', 'news.tv', 0, 1)")
            // The asserts below expect this row to come out titled "Morning News" with isLive set,
            // and with season 1, episode 2 and description "Pilot" taken from "S01 E02 Pilot".
            v5.execSQL("INSERT INTO epg_programs VALUES (1, 1, 'news.tv', 'Morning News \u1d38\u1da6\u1d5b\u1d49', 'S01 E02 Pilot', 1000, 2000)")
            v5.execSQL("INSERT INTO vod_streams VALUES (1, 1, 'Film', 'http://iptv.test:8080/movie/u1/p1/7.mp4', NULL, 'Drama', 0)")
            v5.execSQL("INSERT INTO series VALUES (1, 1, 10, 'Show', NULL, 'Drama', 0)")
            // user_version 5 makes open() run every step from 5→6 through 12→13.
            v5.version = 5
        }
        val db = open()
        runBlocking {
            val playlist = db.playlistDao().getById(1)!!
            // The URL was inserted as plain text and now decrypts, so the migration encrypted it
            // as well.
            assertEquals("http://iptv.test:8080", AesStringEncryptor.decrypt(playlist.url))
            assertEquals("u1", AesStringEncryptor.decrypt(playlist.username))
            val plain = db.playlistDao().getById(2)!!
            // Both the plain login and the one encrypted at insert come out decryptable after
            // migration.
            assertEquals(listOf("u2", "p2"), listOf(AesStringEncryptor.decrypt(plain.username), AesStringEncryptor.decrypt(plain.password)))
            val channel = db.channelDao().getById(1)!!
            // Playlist 1's login segments in the URL were swapped for placeholders: …/u1/p1/42.ts
            // becomes …/{otv:u}/{otv:p}/42.ts.
            assertEquals("http://iptv.test:8080/{otv:u}/{otv:p}/42.ts", channel.streamUrl)
            // The stored 1 reads as true, and archiveDays, which the version 5 table lacks, comes
            // out as 0.
            assertTrue(channel.isFavorite)
            assertEquals(0, channel.archiveDays)
            val program = db.epgDao().schedule(1, "news.tv", 0).single()
            assertEquals("Morning News", program.title)
            assertTrue(program.isLive)
            assertEquals(listOf(1, 2, "Pilot"), listOf(program.season, program.episode, program.description))
            assertEquals("http://iptv.test:8080/movie/{otv:u}/{otv:p}/7.mp4", db.vodDao().observeAll().first().single().streamUrl)
            val series = db.seriesDao().observeAll().first().single()
            // isFavorite and rating are missing from the version 5 series table and come out false
            // and null.
            assertFalse(series.isFavorite)
            assertNull(series.rating)
            // The recordings table is missing from version 5, and after migration it exists and is
            // empty.
            assertEquals(emptyList<RecordingEntity>(), db.recordingDao().all())
        }
    }

    /**
     * No migration starts at 4, so fallbackToDestructiveMigration makes Room drop the tables and
     * rebuild them empty.
     */
    @Test
    fun versionWithoutMigrationPathIsRebuiltEmpty() {
        val file = context.getDatabasePath("zalleno.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v4 ->
            v4.execSQL(V5_SCHEMA[1])
            v4.execSQL("INSERT INTO channels VALUES (1, 1, 'Old', 'http://iptv.test/old.ts', NULL, NULL, NULL, 0, 0)")
            v4.version = 4
        }
        val db = open()
        runBlocking {
            // The "Old" row is gone, which shows the rebuild took place.
            assertEquals(emptyList<ChannelEntity>(), db.channelDao().forPlaylist(1))
            db.channelDao().insertAll(listOf(channel(1, "News", 0, "news.tv")))
            // The rebuilt table accepts writes and returns them.
            assertEquals(listOf("News"), db.channelDao().forPlaylist(1).map { it.name })
        }
    }

    /**
     * V5_SCHEMA holds the version 5 tables and indexes, plus a room_master_table with one row in
     * it.
     */
    private companion object {
        /** The tables of version 5, the oldest version the migrations start from. */
        val V5_SCHEMA = listOf(
            "CREATE TABLE `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `password` TEXT, `epgUrl` TEXT, `createdAt` INTEGER NOT NULL)",
            "CREATE TABLE `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `groupTitle` TEXT, `epgChannelId` TEXT, `position` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL)",
            "CREATE INDEX `index_channels_playlistId` ON `channels` (`playlistId`)",
            "CREATE INDEX `index_channels_epgChannelId` ON `channels` (`epgChannelId`)",
            "CREATE TABLE `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL)",
            "CREATE INDEX `index_epg_programs_epgChannelId_playlistId_start_stop` ON `epg_programs` (`epgChannelId`, `playlistId`, `start`, `stop`)",
            "CREATE INDEX `index_epg_programs_playlistId` ON `epg_programs` (`playlistId`)",
            "CREATE TABLE `vod_streams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `icon` TEXT, `categoryName` TEXT, `position` INTEGER NOT NULL)",
            "CREATE INDEX `index_vod_streams_playlistId` ON `vod_streams` (`playlistId`)",
            "CREATE TABLE `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `categoryName` TEXT, `position` INTEGER NOT NULL)",
            "CREATE INDEX `index_series_playlistId` ON `series` (`playlistId`)",
            "CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version 5')",
        )
    }
}
