/*
 * Declares the app's Room database as an abstract base whose seven DAO accessors AppDatabase_Impl
 * fills in. It also holds shared static state: a volatile INSTANCE slot, the Migration objects
 * that step the schema from version 5 to 13, and a list of DDL statements for the recordings
 * tables.
 */
package app.zalleno.data.db;

import kotlin.collections.CollectionsKt;

import androidx.room.RoomDatabase;

import java.util.List;

import androidx.room.migration.Migration;

import series.AccessibilityActionNames;
import series.ChannelDao;
import series.EpgDao;
import series.EpisodesDao;
import series.SeriesSchemaMigration;
import series.SeriesRatingMigration;
import series.SeriesFavoriteMigration;
import series.PlaylistDao;
import series.RecordingDao;
import series.SeriesDao;
import series.VodDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile so that a value written by one thread is seen by other threads that read it without
     * locking; nothing in this class assigns it.
     */
    public static volatile AppDatabase INSTANCE;

    public static final AccessibilityActionNames Companion = new AccessibilityActionNames();

    /**
     * With MIGRATION_5_6 and MIGRATION_6_7 these give one step per version from 5 to 13. The steps
     * from 7 on share SeriesSchemaMigration and differ only in the third argument, so keep each from/to
     * pair and its argument together.
     */
    public static final Migration MIGRATION_7_8 = new SeriesSchemaMigration(7, 8, 3);
    public static final Migration MIGRATION_8_9 = new SeriesSchemaMigration(8, 9, 4);
    public static final Migration MIGRATION_9_10 = new SeriesSchemaMigration(9, 10, 5);
    public static final Migration MIGRATION_10_11 = new SeriesSchemaMigration(10, 11, 0);
    public static final Migration MIGRATION_11_12 = new SeriesSchemaMigration(11, 12, 1);
    public static final Migration MIGRATION_12_13 = new SeriesSchemaMigration(12, 13, 2);

    /**
     * Creates the recordings and recording_rules tables and three single-column indexes on
     * recordings (start, ruleId, status). Every statement uses IF NOT EXISTS, so running the list
     * against a database that already has these objects changes nothing. No column has a DEFAULT,
     * so each insert must supply every NOT NULL column, for example bytes, resumeMs, watched and
     * createdAt.
     */
    public static final List<String> RECORDINGS_SQL = CollectionsKt.listOf(new String[]{"CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelKey` TEXT, `channelName` TEXT NOT NULL, `logoUrl` TEXT, `title` TEXT NOT NULL, `description` TEXT, `season` INTEGER, `episode` INTEGER, `episodeKey` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `recStart` INTEGER NOT NULL, `recStop` INTEGER NOT NULL, `status` TEXT NOT NULL, `reason` TEXT, `storage` TEXT, `files` TEXT, `bytes` INTEGER NOT NULL, `ruleId` INTEGER, `resumeMs` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `startedAt` INTEGER, `endedAt` INTEGER, `createdAt` INTEGER NOT NULL)",
            "CREATE INDEX IF NOT EXISTS `index_recordings_start` ON `recordings` (`start`)",
            "CREATE INDEX IF NOT EXISTS `index_recordings_ruleId` ON `recordings` (`ruleId`)",
            "CREATE INDEX IF NOT EXISTS `index_recordings_status` ON `recordings` (`status`)",
            "CREATE TABLE IF NOT EXISTS `recording_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `channelName` TEXT NOT NULL, `logoUrl` TEXT, `title` TEXT NOT NULL, `weekday` INTEGER, `minuteOfDay` INTEGER, `newOnly` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)"});

    /**
     * These fields come after MIGRATION_7_8 to MIGRATION_12_13. Static fields initialize in text
     * order, but none of them reads another, so the order does not matter.
     */
    public static final SeriesFavoriteMigration MIGRATION_6_7 = new SeriesFavoriteMigration(6, 7);
    public static final SeriesRatingMigration MIGRATION_5_6 = new SeriesRatingMigration(5, 6);

    /**
     * AppDatabase_Impl implements each of these accessors by creating its DAO on the first call
     * and returning that same instance on later calls.
     */
    public abstract ChannelDao channelDao();

    public abstract EpgDao epgDao();

    public abstract EpisodesDao newEpisodesDao();

    public abstract PlaylistDao playlistDao();

    public abstract RecordingDao recordingDao();

    public abstract SeriesDao seriesDao();

    public abstract VodDao vodDao();
}
