/*
 * Defines the database schema in two halves that must agree: createAllTables creates the nine
 * tables, their indexes and the master row on a new database, and onValidateSchema builds the
 * expected TableInfo of each table and compares it with TableInfo.read of the open database. Links
 * between tables are plain id columns such as playlistId, seriesId, channelId and ruleId, with no
 * foreign keys, so SQLite enforces nothing between tables and deleting a playlist leaves its rows
 * elsewhere unless other code removes them. Any change to a table means editing the CREATE
 * statement, the matching validation entries and the stored hash together.
 */
package app.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema of AppDatabase at version 13 (identity hash fcc346491ea57eac9f8ab04c868fbe51): the
 * statements that create its nine tables and the check that a database matches them. Room's
 * open helper of AppDatabase_Impl calls both.
 */
public final class AppDatabaseSchema {
    /** The identity hash Room stores in room_master_table for this schema. */
    public static final String IDENTITY_HASH = "fcc346491ea57eac9f8ab04c868fbe51";

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has these
     * tables and indexes changes none of them. The column lists here must match onValidateSchema
     * exactly, including type, nullability and defaults, so edit both together.
     */
    public static void createAllTables(SupportSQLiteDatabase db) {
        // playlists: username, password and epgUrl are the only nullable columns. AUTOINCREMENT
        // makes SQLite hand out ids that are never reused, even after the highest row is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `password` TEXT, `epgUrl` TEXT, `createdAt` INTEGER NOT NULL)");
        // channels: archiveDays is NOT NULL with DEFAULT 0, so an insert that omits it stores 0;
        // catchupUrl and catchupTz are nullable and have no default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `groupTitle` TEXT, `epgChannelId` TEXT, `position` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `archiveDays` INTEGER NOT NULL DEFAULT 0, `catchupUrl` TEXT, `catchupTz` TEXT)");
        // Both channel indexes are single-column and not unique, so two channels may share a
        // playlistId or an epgChannelId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_playlistId` ON `channels` (`playlistId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_epgChannelId` ON `channels` (`epgChannelId`)");
        // epg_programs: isNew, isLive and hasCc are NOT NULL with DEFAULT 0, while start and stop
        // are required and have no default, so every insert must supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `season` INTEGER, `episode` INTEGER, `isNew` INTEGER NOT NULL DEFAULT 0, `isLive` INTEGER NOT NULL DEFAULT 0, `rating` TEXT, `hasCc` INTEGER NOT NULL DEFAULT 0)");
        // SQLite can use a multi-column index only from its leading columns: a query that
        // constrains epgChannelId, then playlistId, then start benefits, but one on playlistId
        // alone cannot, which is what the next index is for.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_epgChannelId_playlistId_start_stop` ON `epg_programs` (`epgChannelId`, `playlistId`, `start`, `stop`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_programs_playlistId` ON `epg_programs` (`playlistId`)");
        // vod_streams: rating is a nullable REAL; the only secondary index is on playlistId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `vod_streams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `icon` TEXT, `categoryName` TEXT, `position` INTEGER NOT NULL, `rating` REAL, `isFavorite` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_vod_streams_playlistId` ON `vod_streams` (`playlistId`)");
        // series: seriesId is its own column, separate from the row id and without a unique
        // constraint, so the same seriesId may appear in more than one row, even within one
        // playlist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `categoryName` TEXT, `position` INTEGER NOT NULL, `rating` REAL, `isFavorite` INTEGER NOT NULL, `lastModified` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_playlistId` ON `series` (`playlistId`)");
        // This table has no id column. The composite key lets the same episodeId appear under
        // other series or playlists, but each triple only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_episodes` (`playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `seriesId`, `episodeId`))");
        // series_watch keeps at most one row per playlist and series pair; checkedAt is required,
        // lastModified may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_watch` (`playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `checkedAt` INTEGER NOT NULL, `lastModified` INTEGER, PRIMARY KEY(`playlistId`, `seriesId`))");
        // recordings: recStart and recStop are required columns separate from start and stop;
        // ruleId is nullable, and status, reason and files are free TEXT that SQLite does not
        // check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelKey` TEXT, `channelName` TEXT NOT NULL, `logoUrl` TEXT, `title` TEXT NOT NULL, `description` TEXT, `season` INTEGER, `episode` INTEGER, `episodeKey` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `recStart` INTEGER NOT NULL, `recStop` INTEGER NOT NULL, `status` TEXT NOT NULL, `reason` TEXT, `storage` TEXT, `files` TEXT, `bytes` INTEGER NOT NULL, `ruleId` INTEGER, `resumeMs` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `startedAt` INTEGER, `endedAt` INTEGER, `createdAt` INTEGER NOT NULL)");
        // Three single-column, non-unique indexes follow, on start, ruleId and status.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordings_start` ON `recordings` (`start`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordings_ruleId` ON `recordings` (`ruleId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_recordings_status` ON `recordings` (`status`)");
        // recording_rules: channelKey is NOT NULL here although the column of the same name in
        // recordings is nullable; weekday and minuteOfDay are nullable, and the table has no
        // secondary index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recording_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `channelName` TEXT NOT NULL, `logoUrl` TEXT, `title` TEXT NOT NULL, `weekday` INTEGER, `minuteOfDay` INTEGER, `newOnly` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // This bookkeeping table is created with the others but is not among the tables
        // onValidateSchema compares.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42 however often this runs. The stored
        // hash has to be changed whenever any definition above changes.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fcc346491ea57eac9f8ab04c868fbe51')");
    }

    /**
     * Tables are checked one by one in a fixed order, and the first mismatch returns at once with
     * the expected and found descriptions. The result is valid only when all nine tables match.
     */
    public static RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each column map is sized to its table's column count, 8 for playlists.
        final HashMap<String, TableInfo.Column> _columnsPlaylists = new HashMap<String, TableInfo.Column>(8);
        // In each column entry, the first number is the column's position in the primary key (0
        // when not part of it) and the last flag is NOT NULL. The default is given as SQL text.
        _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The boolean after the type is notNull: username, password and epgUrl pass false because
        // their CREATE definitions lack NOT NULL, while every other playlists column passes true.
        _columnsPlaylists.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("epgUrl", new TableInfo.Column("epgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylists.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because no table declares foreign keys. The set the database reports must also be
        // empty.
        final HashSet _foreignKeysPlaylists = new HashSet(0);
        // playlists has no CREATE INDEX statement, so its expected index set is empty as well.
        final HashSet<TableInfo.Index> _indicesPlaylists = new HashSet<TableInfo.Index>(0);
        // TableInfo bundles the name, columns, foreign keys and indexes, and equals compares all
        // of them with what TableInfo.read found.
        final TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        // TableInfo.read asks SQLite itself how the table is defined, so the comparison sees the
        // database as stored, whatever the CREATE statements above now say.
        final TableInfo _existingPlaylists = TableInfo.read(db, "playlists");
        if (! _infoPlaylists.equals(_existingPlaylists)) {
          // The message names the table and its entity class, then prints both descriptions, so a
          // failed open shows exactly which column or index differs.
          return new RoomOpenHelper.ValidationResult(false, "playlists(app.zalleno.data.db.PlaylistEntity).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists);
        }
        // channels has 12 columns, and only id is part of the primary key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(12);
        _columnsChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isFavorite has no DEFAULT in the CREATE statement, so its entry passes null as the
        // default, unlike archiveDays below.
        _columnsChannels.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default must be the string "0" to match DEFAULT 0 in the CREATE statement. A null
        // here would make validation fail against a freshly created table.
        _columnsChannels.put("archiveDays", new TableInfo.Column("archiveDays", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("catchupUrl", new TableInfo.Column("catchupUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("catchupTz", new TableInfo.Column("catchupTz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysChannels = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(2);
        // The index name, the unique flag (false), the column list and the orders must all match
        // the CREATE INDEX statement; ASC is what SQLite records when no order is written.
        _indicesChannels.add(new TableInfo.Index("index_channels_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_epgChannelId", false, Arrays.asList("epgChannelId"), Arrays.asList("ASC")));
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(db, "channels");
        if (! _infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(app.zalleno.data.db.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        // epg_programs has 13 columns.
        final HashMap<String, TableInfo.Column> _columnsEpgPrograms = new HashMap<String, TableInfo.Column>(13);
        _columnsEpgPrograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("stop", new TableInfo.Column("stop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isNew, isLive and hasCc each pass "0", matching the DEFAULT 0 of all three in the CREATE
        // statement.
        _columnsEpgPrograms.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("isLive", new TableInfo.Column("isLive", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpgPrograms.put("hasCc", new TableInfo.Column("hasCc", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysEpgPrograms = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesEpgPrograms = new HashSet<TableInfo.Index>(2);
        // Both lists are ordered and compared as lists, so the same four columns in another order
        // fail the check; the order list needs one entry per column.
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_epgChannelId_playlistId_start_stop", false, Arrays.asList("epgChannelId", "playlistId", "start", "stop"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesEpgPrograms.add(new TableInfo.Index("index_epg_programs_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        final TableInfo _infoEpgPrograms = new TableInfo("epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms, _indicesEpgPrograms);
        final TableInfo _existingEpgPrograms = TableInfo.read(db, "epg_programs");
        if (! _infoEpgPrograms.equals(_existingEpgPrograms)) {
          return new RoomOpenHelper.ValidationResult(false, "epg_programs(app.zalleno.data.db.EpgProgramEntity).\n"
                  + " Expected:\n" + _infoEpgPrograms + "\n"
                  + " Found:\n" + _existingEpgPrograms);
        }
        // vod_streams has 9 columns.
        final HashMap<String, TableInfo.Column> _columnsVodStreams = new HashMap<String, TableInfo.Column>(9);
        _columnsVodStreams.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // rating is declared REAL on both sides; giving it another type on one side only would
        // fail the comparison.
        _columnsVodStreams.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodStreams.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysVodStreams = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesVodStreams = new HashSet<TableInfo.Index>(1);
        _indicesVodStreams.add(new TableInfo.Index("index_vod_streams_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        final TableInfo _infoVodStreams = new TableInfo("vod_streams", _columnsVodStreams, _foreignKeysVodStreams, _indicesVodStreams);
        final TableInfo _existingVodStreams = TableInfo.read(db, "vod_streams");
        if (! _infoVodStreams.equals(_existingVodStreams)) {
          return new RoomOpenHelper.ValidationResult(false, "vod_streams(app.zalleno.data.db.VodEntity).\n"
                  + " Expected:\n" + _infoVodStreams + "\n"
                  + " Found:\n" + _existingVodStreams);
        }
        // series has 10 columns.
        final HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<String, TableInfo.Column>(10);
        _columnsSeries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // seriesId has primary key position 0 here, an ordinary column, unlike in series_episodes
        // and series_watch where it is part of the key.
        _columnsSeries.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("rating", new TableInfo.Column("rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeries.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSeries = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeries = new HashSet<TableInfo.Index>(1);
        _indicesSeries.add(new TableInfo.Index("index_series_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        final TableInfo _infoSeries = new TableInfo("series", _columnsSeries, _foreignKeysSeries, _indicesSeries);
        final TableInfo _existingSeries = TableInfo.read(db, "series");
        if (! _infoSeries.equals(_existingSeries)) {
          return new RoomOpenHelper.ValidationResult(false, "series(app.zalleno.data.db.SeriesEntity).\n"
                  + " Expected:\n" + _infoSeries + "\n"
                  + " Found:\n" + _existingSeries);
        }
        // series_episodes has 4 columns, three of which make up the primary key.
        final HashMap<String, TableInfo.Column> _columnsSeriesEpisodes = new HashMap<String, TableInfo.Column>(4);
        // Positions 1, 2 and 3 follow the order of the PRIMARY KEY clause in the CREATE statement.
        // Reordering that clause means renumbering these entries.
        _columnsSeriesEpisodes.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesEpisodes.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesEpisodes.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        // isNew here has no default, unlike isNew in epg_programs, so the entry passes null to
        // match a column declared without DEFAULT.
        _columnsSeriesEpisodes.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSeriesEpisodes = new HashSet(0);
        // No CREATE INDEX for this table: the composite primary key already gives SQLite an index
        // that leads with playlistId and seriesId.
        final HashSet<TableInfo.Index> _indicesSeriesEpisodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesEpisodes = new TableInfo("series_episodes", _columnsSeriesEpisodes, _foreignKeysSeriesEpisodes, _indicesSeriesEpisodes);
        final TableInfo _existingSeriesEpisodes = TableInfo.read(db, "series_episodes");
        if (! _infoSeriesEpisodes.equals(_existingSeriesEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "series_episodes(app.zalleno.data.db.SeriesEpisodeEntity).\n"
                  + " Expected:\n" + _infoSeriesEpisodes + "\n"
                  + " Found:\n" + _existingSeriesEpisodes);
        }
        final HashMap<String, TableInfo.Column> _columnsSeriesWatch = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 follow PRIMARY KEY(playlistId, seriesId); checkedAt and lastModified
        // stay at 0.
        _columnsSeriesWatch.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesWatch.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesWatch.put("checkedAt", new TableInfo.Column("checkedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesWatch.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysSeriesWatch = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesSeriesWatch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesWatch = new TableInfo("series_watch", _columnsSeriesWatch, _foreignKeysSeriesWatch, _indicesSeriesWatch);
        final TableInfo _existingSeriesWatch = TableInfo.read(db, "series_watch");
        if (! _infoSeriesWatch.equals(_existingSeriesWatch)) {
          return new RoomOpenHelper.ValidationResult(false, "series_watch(app.zalleno.data.db.SeriesWatchEntity).\n"
                  + " Expected:\n" + _infoSeriesWatch + "\n"
                  + " Found:\n" + _existingSeriesWatch);
        }
        // recordings has 26 columns; a new column must be added to the CREATE statement and here
        // as well, or every open fails the check.
        final HashMap<String, TableInfo.Column> _columnsRecordings = new HashMap<String, TableInfo.Column>(26);
        _columnsRecordings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // channelKey passes false, nullable, while the recording_rules entry of the same name
        // passes true; each side follows its own CREATE statement.
        _columnsRecordings.put("channelKey", new TableInfo.Column("channelKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("season", new TableInfo.Column("season", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("episode", new TableInfo.Column("episode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("episodeKey", new TableInfo.Column("episodeKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("stop", new TableInfo.Column("stop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("recStart", new TableInfo.Column("recStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("recStop", new TableInfo.Column("recStop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("storage", new TableInfo.Column("storage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("files", new TableInfo.Column("files", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("bytes", new TableInfo.Column("bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ruleId is nullable and has no default, so a recording inserted without it stores NULL.
        _columnsRecordings.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("resumeMs", new TableInfo.Column("resumeMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordings.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRecordings = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesRecordings = new HashSet<TableInfo.Index>(3);
        // Three separate single-column indexes are expected, one for each CREATE INDEX on
        // recordings, all non-unique and ascending.
        _indicesRecordings.add(new TableInfo.Index("index_recordings_start", false, Arrays.asList("start"), Arrays.asList("ASC")));
        _indicesRecordings.add(new TableInfo.Index("index_recordings_ruleId", false, Arrays.asList("ruleId"), Arrays.asList("ASC")));
        _indicesRecordings.add(new TableInfo.Index("index_recordings_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        final TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
        final TableInfo _existingRecordings = TableInfo.read(db, "recordings");
        if (! _infoRecordings.equals(_existingRecordings)) {
          return new RoomOpenHelper.ValidationResult(false, "recordings(app.zalleno.data.db.RecordingEntity).\n"
                  + " Expected:\n" + _infoRecordings + "\n"
                  + " Found:\n" + _existingRecordings);
        }
        // recording_rules has 12 columns.
        final HashMap<String, TableInfo.Column> _columnsRecordingRules = new HashMap<String, TableInfo.Column>(12);
        _columnsRecordingRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("channelKey", new TableInfo.Column("channelKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // weekday and minuteOfDay are nullable with no default, so an insert that omits them
        // stores NULL.
        _columnsRecordingRules.put("weekday", new TableInfo.Column("weekday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("minuteOfDay", new TableInfo.Column("minuteOfDay", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("newOnly", new TableInfo.Column("newOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordingRules.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet _foreignKeysRecordingRules = new HashSet(0);
        // No secondary index is expected, matching the lack of CREATE INDEX for this table.
        final HashSet<TableInfo.Index> _indicesRecordingRules = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingRules = new TableInfo("recording_rules", _columnsRecordingRules, _foreignKeysRecordingRules, _indicesRecordingRules);
        // recording_rules is checked last; getting past this test means all nine tables matched.
        final TableInfo _existingRecordingRules = TableInfo.read(db, "recording_rules");
        if (! _infoRecordingRules.equals(_existingRecordingRules)) {
          return new RoomOpenHelper.ValidationResult(false, "recording_rules(app.zalleno.data.db.RecordingRuleEntity).\n"
                  + " Expected:\n" + _infoRecordingRules + "\n"
                  + " Found:\n" + _existingRecordingRules);
        }
        // A null message with true marks the schema as valid.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
