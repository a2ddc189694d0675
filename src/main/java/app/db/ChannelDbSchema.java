package app.db;

import A0.B_2;
import A0.C_2;
import A0.J_2;
import A0.f_2;
import A0.p_2;
import A0.t_2;
import A0.u_2;
import A0.x_2;
import A0.z_2;

import C0.h0_2;

import L.b0_2;
import L.d0_2;

import O2.X_2;
import O2.Y_2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.Surface;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.serialization.descriptors.SerialDescriptor;

// One holder for several roles; the variant selects which role the target object plays.
public final class ChannelDbSchema implements G0.k_2, h0_2, E0.d, F.d, F.f_2, I0.D_2, L.h_2 {
    /**
     * The variant decides which cast of target is valid. Calling a method meant for another
     * variant fails with ClassCastException.
     */
    public int variant;
    public Object target;

    public ChannelDbSchema(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has these
     * tables and indexes changes none of them. The column lists here must match onValidateSchema
     * exactly, including type, nullability and defaults, so edit both together.
     */
    public static void createAllTables(B1.c_2 db) {
        db.l("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `url` TEXT NOT NULL, `username` TEXT, `password` TEXT, `epgUrl` TEXT, `createdAt` INTEGER NOT NULL)");
        db.l("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `groupTitle` TEXT, `epgChannelId` TEXT, `position` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `archiveDays` INTEGER NOT NULL DEFAULT 0, `catchupUrl` TEXT, `catchupTz` TEXT)");
        db.l("CREATE INDEX IF NOT EXISTS `index_channels_playlistId` ON `channels` (`playlistId`)");
        db.l("CREATE INDEX IF NOT EXISTS `index_channels_epgChannelId` ON `channels` (`epgChannelId`)");
        db.l("CREATE TABLE IF NOT EXISTS `epg_programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `epgChannelId` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `season` INTEGER, `episode` INTEGER, `isNew` INTEGER NOT NULL DEFAULT 0, `isLive` INTEGER NOT NULL DEFAULT 0, `rating` TEXT, `hasCc` INTEGER NOT NULL DEFAULT 0)");
        db.l("CREATE INDEX IF NOT EXISTS `index_epg_programs_epgChannelId_playlistId_start_stop` ON `epg_programs` (`epgChannelId`, `playlistId`, `start`, `stop`)");
        db.l("CREATE INDEX IF NOT EXISTS `index_epg_programs_playlistId` ON `epg_programs` (`playlistId`)");
        db.l("CREATE TABLE IF NOT EXISTS `vod_streams` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `icon` TEXT, `categoryName` TEXT, `position` INTEGER NOT NULL, `rating` REAL, `isFavorite` INTEGER NOT NULL)");
        db.l("CREATE INDEX IF NOT EXISTS `index_vod_streams_playlistId` ON `vod_streams` (`playlistId`)");
        db.l("CREATE TABLE IF NOT EXISTS `series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `categoryName` TEXT, `position` INTEGER NOT NULL, `rating` REAL, `isFavorite` INTEGER NOT NULL, `lastModified` INTEGER)");
        db.l("CREATE INDEX IF NOT EXISTS `index_series_playlistId` ON `series` (`playlistId`)");
        // This table has no id column. The composite key lets the same episodeId appear under
        // other series or playlists, but each triple only once.
        db.l("CREATE TABLE IF NOT EXISTS `series_episodes` (`playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `seriesId`, `episodeId`))");
        db.l("CREATE TABLE IF NOT EXISTS `series_watch` (`playlistId` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `checkedAt` INTEGER NOT NULL, `lastModified` INTEGER, PRIMARY KEY(`playlistId`, `seriesId`))");
        db.l("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelKey` TEXT, `channelName` TEXT NOT NULL, `logoUrl` TEXT, `title` TEXT NOT NULL, `description` TEXT, `season` INTEGER, `episode` INTEGER, `episodeKey` TEXT, `start` INTEGER NOT NULL, `stop` INTEGER NOT NULL, `recStart` INTEGER NOT NULL, `recStop` INTEGER NOT NULL, `status` TEXT NOT NULL, `reason` TEXT, `storage` TEXT, `files` TEXT, `bytes` INTEGER NOT NULL, `ruleId` INTEGER, `resumeMs` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `startedAt` INTEGER, `endedAt` INTEGER, `createdAt` INTEGER NOT NULL)");
        db.l("CREATE INDEX IF NOT EXISTS `index_recordings_start` ON `recordings` (`start`)");
        db.l("CREATE INDEX IF NOT EXISTS `index_recordings_ruleId` ON `recordings` (`ruleId`)");
        db.l("CREATE INDEX IF NOT EXISTS `index_recordings_status` ON `recordings` (`status`)");
        db.l("CREATE TABLE IF NOT EXISTS `recording_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `kind` TEXT NOT NULL, `playlistId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelKey` TEXT NOT NULL, `channelName` TEXT NOT NULL, `logoUrl` TEXT, `title` TEXT NOT NULL, `weekday` INTEGER, `minuteOfDay` INTEGER, `newOnly` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42 however often this runs. The stored
        // hash has to be changed whenever any definition above changes.
        db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fcc346491ea57eac9f8ab04c868fbe51')");
    }

    /**
     * Tables are checked one by one in a fixed order, and the first mismatch returns at once with
     * the expected and found descriptions. The result is valid only when all nine tables match.
     */
    public static D0.d onValidateSchema(B1.c_2 db) {
        final HashMap<String, y1.a_2> _columnsPlaylists = new HashMap<String, y1.a_2>(8);
        // In each column entry, the first number is the column's position in the primary key (0
        // when not part of it) and the last flag is NOT NULL. The default is given as SQL text.
        _columnsPlaylists.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsPlaylists.put("name", new y1.a_2(0, 1, "name", "TEXT", null, true));
        _columnsPlaylists.put("type", new y1.a_2(0, 1, "type", "TEXT", null, true));
        _columnsPlaylists.put("url", new y1.a_2(0, 1, "url", "TEXT", null, true));
        _columnsPlaylists.put("username", new y1.a_2(0, 1, "username", "TEXT", null, false));
        _columnsPlaylists.put("password", new y1.a_2(0, 1, "password", "TEXT", null, false));
        _columnsPlaylists.put("epgUrl", new y1.a_2(0, 1, "epgUrl", "TEXT", null, false));
        _columnsPlaylists.put("createdAt", new y1.a_2(0, 1, "createdAt", "INTEGER", null, true));
        // Empty because no table declares foreign keys. The set the database reports must also be
        // empty.
        final HashSet _foreignKeysPlaylists = new HashSet(0);
        final HashSet<y1.d> _indicesPlaylists = new HashSet<y1.d>(0);
        final y1.e_2 _infoPlaylists = new y1.e_2("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        final y1.e_2 _existingPlaylists = y1.e_2.a(db, "playlists");
        if (! _infoPlaylists.equals(_existingPlaylists)) {
          return new D0.d("playlists(app.zalleno.data.db.PlaylistEntity).\n"
                  + " Expected:\n" + _infoPlaylists + "\n"
                  + " Found:\n" + _existingPlaylists, false);
        }
        final HashMap<String, y1.a_2> _columnsChannels = new HashMap<String, y1.a_2>(12);
        _columnsChannels.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsChannels.put("playlistId", new y1.a_2(0, 1, "playlistId", "INTEGER", null, true));
        _columnsChannels.put("name", new y1.a_2(0, 1, "name", "TEXT", null, true));
        _columnsChannels.put("streamUrl", new y1.a_2(0, 1, "streamUrl", "TEXT", null, true));
        _columnsChannels.put("logoUrl", new y1.a_2(0, 1, "logoUrl", "TEXT", null, false));
        _columnsChannels.put("groupTitle", new y1.a_2(0, 1, "groupTitle", "TEXT", null, false));
        _columnsChannels.put("epgChannelId", new y1.a_2(0, 1, "epgChannelId", "TEXT", null, false));
        _columnsChannels.put("position", new y1.a_2(0, 1, "position", "INTEGER", null, true));
        _columnsChannels.put("isFavorite", new y1.a_2(0, 1, "isFavorite", "INTEGER", null, true));
        // The default must be the string "0" to match DEFAULT 0 in the CREATE statement. A null
        // here would make validation fail against a freshly created table.
        _columnsChannels.put("archiveDays", new y1.a_2(0, 1, "archiveDays", "INTEGER", "0", true));
        _columnsChannels.put("catchupUrl", new y1.a_2(0, 1, "catchupUrl", "TEXT", null, false));
        _columnsChannels.put("catchupTz", new y1.a_2(0, 1, "catchupTz", "TEXT", null, false));
        final HashSet _foreignKeysChannels = new HashSet(0);
        final HashSet<y1.d> _indicesChannels = new HashSet<y1.d>(2);
        _indicesChannels.add(new y1.d("index_channels_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        _indicesChannels.add(new y1.d("index_channels_epgChannelId", false, Arrays.asList("epgChannelId"), Arrays.asList("ASC")));
        final y1.e_2 _infoChannels = new y1.e_2("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final y1.e_2 _existingChannels = y1.e_2.a(db, "channels");
        if (! _infoChannels.equals(_existingChannels)) {
          return new D0.d("channels(app.zalleno.data.db.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels, false);
        }
        final HashMap<String, y1.a_2> _columnsEpgPrograms = new HashMap<String, y1.a_2>(13);
        _columnsEpgPrograms.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsEpgPrograms.put("playlistId", new y1.a_2(0, 1, "playlistId", "INTEGER", null, true));
        _columnsEpgPrograms.put("epgChannelId", new y1.a_2(0, 1, "epgChannelId", "TEXT", null, true));
        _columnsEpgPrograms.put("title", new y1.a_2(0, 1, "title", "TEXT", null, true));
        _columnsEpgPrograms.put("description", new y1.a_2(0, 1, "description", "TEXT", null, false));
        _columnsEpgPrograms.put("start", new y1.a_2(0, 1, "start", "INTEGER", null, true));
        _columnsEpgPrograms.put("stop", new y1.a_2(0, 1, "stop", "INTEGER", null, true));
        _columnsEpgPrograms.put("season", new y1.a_2(0, 1, "season", "INTEGER", null, false));
        _columnsEpgPrograms.put("episode", new y1.a_2(0, 1, "episode", "INTEGER", null, false));
        _columnsEpgPrograms.put("isNew", new y1.a_2(0, 1, "isNew", "INTEGER", "0", true));
        _columnsEpgPrograms.put("isLive", new y1.a_2(0, 1, "isLive", "INTEGER", "0", true));
        _columnsEpgPrograms.put("rating", new y1.a_2(0, 1, "rating", "TEXT", null, false));
        _columnsEpgPrograms.put("hasCc", new y1.a_2(0, 1, "hasCc", "INTEGER", "0", true));
        final HashSet _foreignKeysEpgPrograms = new HashSet(0);
        final HashSet<y1.d> _indicesEpgPrograms = new HashSet<y1.d>(2);
        _indicesEpgPrograms.add(new y1.d("index_epg_programs_epgChannelId_playlistId_start_stop", false, Arrays.asList("epgChannelId", "playlistId", "start", "stop"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesEpgPrograms.add(new y1.d("index_epg_programs_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        final y1.e_2 _infoEpgPrograms = new y1.e_2("epg_programs", _columnsEpgPrograms, _foreignKeysEpgPrograms, _indicesEpgPrograms);
        final y1.e_2 _existingEpgPrograms = y1.e_2.a(db, "epg_programs");
        if (! _infoEpgPrograms.equals(_existingEpgPrograms)) {
          return new D0.d("epg_programs(app.zalleno.data.db.EpgProgramEntity).\n"
                  + " Expected:\n" + _infoEpgPrograms + "\n"
                  + " Found:\n" + _existingEpgPrograms, false);
        }
        final HashMap<String, y1.a_2> _columnsVodStreams = new HashMap<String, y1.a_2>(9);
        _columnsVodStreams.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsVodStreams.put("playlistId", new y1.a_2(0, 1, "playlistId", "INTEGER", null, true));
        _columnsVodStreams.put("name", new y1.a_2(0, 1, "name", "TEXT", null, true));
        _columnsVodStreams.put("streamUrl", new y1.a_2(0, 1, "streamUrl", "TEXT", null, true));
        _columnsVodStreams.put("icon", new y1.a_2(0, 1, "icon", "TEXT", null, false));
        _columnsVodStreams.put("categoryName", new y1.a_2(0, 1, "categoryName", "TEXT", null, false));
        _columnsVodStreams.put("position", new y1.a_2(0, 1, "position", "INTEGER", null, true));
        _columnsVodStreams.put("rating", new y1.a_2(0, 1, "rating", "REAL", null, false));
        _columnsVodStreams.put("isFavorite", new y1.a_2(0, 1, "isFavorite", "INTEGER", null, true));
        final HashSet _foreignKeysVodStreams = new HashSet(0);
        final HashSet<y1.d> _indicesVodStreams = new HashSet<y1.d>(1);
        _indicesVodStreams.add(new y1.d("index_vod_streams_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        final y1.e_2 _infoVodStreams = new y1.e_2("vod_streams", _columnsVodStreams, _foreignKeysVodStreams, _indicesVodStreams);
        final y1.e_2 _existingVodStreams = y1.e_2.a(db, "vod_streams");
        if (! _infoVodStreams.equals(_existingVodStreams)) {
          return new D0.d("vod_streams(app.zalleno.data.db.VodEntity).\n"
                  + " Expected:\n" + _infoVodStreams + "\n"
                  + " Found:\n" + _existingVodStreams, false);
        }
        final HashMap<String, y1.a_2> _columnsSeries = new HashMap<String, y1.a_2>(10);
        _columnsSeries.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsSeries.put("playlistId", new y1.a_2(0, 1, "playlistId", "INTEGER", null, true));
        _columnsSeries.put("seriesId", new y1.a_2(0, 1, "seriesId", "INTEGER", null, true));
        _columnsSeries.put("name", new y1.a_2(0, 1, "name", "TEXT", null, true));
        _columnsSeries.put("cover", new y1.a_2(0, 1, "cover", "TEXT", null, false));
        _columnsSeries.put("categoryName", new y1.a_2(0, 1, "categoryName", "TEXT", null, false));
        _columnsSeries.put("position", new y1.a_2(0, 1, "position", "INTEGER", null, true));
        _columnsSeries.put("rating", new y1.a_2(0, 1, "rating", "REAL", null, false));
        _columnsSeries.put("isFavorite", new y1.a_2(0, 1, "isFavorite", "INTEGER", null, true));
        _columnsSeries.put("lastModified", new y1.a_2(0, 1, "lastModified", "INTEGER", null, false));
        final HashSet _foreignKeysSeries = new HashSet(0);
        final HashSet<y1.d> _indicesSeries = new HashSet<y1.d>(1);
        _indicesSeries.add(new y1.d("index_series_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        final y1.e_2 _infoSeries = new y1.e_2("series", _columnsSeries, _foreignKeysSeries, _indicesSeries);
        final y1.e_2 _existingSeries = y1.e_2.a(db, "series");
        if (! _infoSeries.equals(_existingSeries)) {
          return new D0.d("series(app.zalleno.data.db.SeriesEntity).\n"
                  + " Expected:\n" + _infoSeries + "\n"
                  + " Found:\n" + _existingSeries, false);
        }
        final HashMap<String, y1.a_2> _columnsSeriesEpisodes = new HashMap<String, y1.a_2>(4);
        // Positions 1, 2 and 3 follow the order of the PRIMARY KEY clause in the CREATE statement.
        // Reordering that clause means renumbering these entries.
        _columnsSeriesEpisodes.put("playlistId", new y1.a_2(1, 1, "playlistId", "INTEGER", null, true));
        _columnsSeriesEpisodes.put("seriesId", new y1.a_2(2, 1, "seriesId", "INTEGER", null, true));
        _columnsSeriesEpisodes.put("episodeId", new y1.a_2(3, 1, "episodeId", "TEXT", null, true));
        _columnsSeriesEpisodes.put("isNew", new y1.a_2(0, 1, "isNew", "INTEGER", null, true));
        final HashSet _foreignKeysSeriesEpisodes = new HashSet(0);
        final HashSet<y1.d> _indicesSeriesEpisodes = new HashSet<y1.d>(0);
        final y1.e_2 _infoSeriesEpisodes = new y1.e_2("series_episodes", _columnsSeriesEpisodes, _foreignKeysSeriesEpisodes, _indicesSeriesEpisodes);
        final y1.e_2 _existingSeriesEpisodes = y1.e_2.a(db, "series_episodes");
        if (! _infoSeriesEpisodes.equals(_existingSeriesEpisodes)) {
          return new D0.d("series_episodes(app.zalleno.data.db.SeriesEpisodeEntity).\n"
                  + " Expected:\n" + _infoSeriesEpisodes + "\n"
                  + " Found:\n" + _existingSeriesEpisodes, false);
        }
        final HashMap<String, y1.a_2> _columnsSeriesWatch = new HashMap<String, y1.a_2>(4);
        _columnsSeriesWatch.put("playlistId", new y1.a_2(1, 1, "playlistId", "INTEGER", null, true));
        _columnsSeriesWatch.put("seriesId", new y1.a_2(2, 1, "seriesId", "INTEGER", null, true));
        _columnsSeriesWatch.put("checkedAt", new y1.a_2(0, 1, "checkedAt", "INTEGER", null, true));
        _columnsSeriesWatch.put("lastModified", new y1.a_2(0, 1, "lastModified", "INTEGER", null, false));
        final HashSet _foreignKeysSeriesWatch = new HashSet(0);
        final HashSet<y1.d> _indicesSeriesWatch = new HashSet<y1.d>(0);
        final y1.e_2 _infoSeriesWatch = new y1.e_2("series_watch", _columnsSeriesWatch, _foreignKeysSeriesWatch, _indicesSeriesWatch);
        final y1.e_2 _existingSeriesWatch = y1.e_2.a(db, "series_watch");
        if (! _infoSeriesWatch.equals(_existingSeriesWatch)) {
          return new D0.d("series_watch(app.zalleno.data.db.SeriesWatchEntity).\n"
                  + " Expected:\n" + _infoSeriesWatch + "\n"
                  + " Found:\n" + _existingSeriesWatch, false);
        }
        final HashMap<String, y1.a_2> _columnsRecordings = new HashMap<String, y1.a_2>(26);
        _columnsRecordings.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsRecordings.put("playlistId", new y1.a_2(0, 1, "playlistId", "INTEGER", null, true));
        _columnsRecordings.put("channelId", new y1.a_2(0, 1, "channelId", "INTEGER", null, true));
        _columnsRecordings.put("channelKey", new y1.a_2(0, 1, "channelKey", "TEXT", null, false));
        _columnsRecordings.put("channelName", new y1.a_2(0, 1, "channelName", "TEXT", null, true));
        _columnsRecordings.put("logoUrl", new y1.a_2(0, 1, "logoUrl", "TEXT", null, false));
        _columnsRecordings.put("title", new y1.a_2(0, 1, "title", "TEXT", null, true));
        _columnsRecordings.put("description", new y1.a_2(0, 1, "description", "TEXT", null, false));
        _columnsRecordings.put("season", new y1.a_2(0, 1, "season", "INTEGER", null, false));
        _columnsRecordings.put("episode", new y1.a_2(0, 1, "episode", "INTEGER", null, false));
        _columnsRecordings.put("episodeKey", new y1.a_2(0, 1, "episodeKey", "TEXT", null, false));
        _columnsRecordings.put("start", new y1.a_2(0, 1, "start", "INTEGER", null, true));
        _columnsRecordings.put("stop", new y1.a_2(0, 1, "stop", "INTEGER", null, true));
        _columnsRecordings.put("recStart", new y1.a_2(0, 1, "recStart", "INTEGER", null, true));
        _columnsRecordings.put("recStop", new y1.a_2(0, 1, "recStop", "INTEGER", null, true));
        _columnsRecordings.put("status", new y1.a_2(0, 1, "status", "TEXT", null, true));
        _columnsRecordings.put("reason", new y1.a_2(0, 1, "reason", "TEXT", null, false));
        _columnsRecordings.put("storage", new y1.a_2(0, 1, "storage", "TEXT", null, false));
        _columnsRecordings.put("files", new y1.a_2(0, 1, "files", "TEXT", null, false));
        _columnsRecordings.put("bytes", new y1.a_2(0, 1, "bytes", "INTEGER", null, true));
        _columnsRecordings.put("ruleId", new y1.a_2(0, 1, "ruleId", "INTEGER", null, false));
        _columnsRecordings.put("resumeMs", new y1.a_2(0, 1, "resumeMs", "INTEGER", null, true));
        _columnsRecordings.put("watched", new y1.a_2(0, 1, "watched", "INTEGER", null, true));
        _columnsRecordings.put("startedAt", new y1.a_2(0, 1, "startedAt", "INTEGER", null, false));
        _columnsRecordings.put("endedAt", new y1.a_2(0, 1, "endedAt", "INTEGER", null, false));
        _columnsRecordings.put("createdAt", new y1.a_2(0, 1, "createdAt", "INTEGER", null, true));
        final HashSet _foreignKeysRecordings = new HashSet(0);
        final HashSet<y1.d> _indicesRecordings = new HashSet<y1.d>(3);
        _indicesRecordings.add(new y1.d("index_recordings_start", false, Arrays.asList("start"), Arrays.asList("ASC")));
        _indicesRecordings.add(new y1.d("index_recordings_ruleId", false, Arrays.asList("ruleId"), Arrays.asList("ASC")));
        _indicesRecordings.add(new y1.d("index_recordings_status", false, Arrays.asList("status"), Arrays.asList("ASC")));
        final y1.e_2 _infoRecordings = new y1.e_2("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
        final y1.e_2 _existingRecordings = y1.e_2.a(db, "recordings");
        if (! _infoRecordings.equals(_existingRecordings)) {
          return new D0.d("recordings(app.zalleno.data.db.RecordingEntity).\n"
                  + " Expected:\n" + _infoRecordings + "\n"
                  + " Found:\n" + _existingRecordings, false);
        }
        final HashMap<String, y1.a_2> _columnsRecordingRules = new HashMap<String, y1.a_2>(12);
        _columnsRecordingRules.put("id", new y1.a_2(1, 1, "id", "INTEGER", null, true));
        _columnsRecordingRules.put("kind", new y1.a_2(0, 1, "kind", "TEXT", null, true));
        _columnsRecordingRules.put("playlistId", new y1.a_2(0, 1, "playlistId", "INTEGER", null, true));
        _columnsRecordingRules.put("channelId", new y1.a_2(0, 1, "channelId", "INTEGER", null, true));
        _columnsRecordingRules.put("channelKey", new y1.a_2(0, 1, "channelKey", "TEXT", null, true));
        _columnsRecordingRules.put("channelName", new y1.a_2(0, 1, "channelName", "TEXT", null, true));
        _columnsRecordingRules.put("logoUrl", new y1.a_2(0, 1, "logoUrl", "TEXT", null, false));
        _columnsRecordingRules.put("title", new y1.a_2(0, 1, "title", "TEXT", null, true));
        _columnsRecordingRules.put("weekday", new y1.a_2(0, 1, "weekday", "INTEGER", null, false));
        _columnsRecordingRules.put("minuteOfDay", new y1.a_2(0, 1, "minuteOfDay", "INTEGER", null, false));
        _columnsRecordingRules.put("newOnly", new y1.a_2(0, 1, "newOnly", "INTEGER", null, true));
        _columnsRecordingRules.put("createdAt", new y1.a_2(0, 1, "createdAt", "INTEGER", null, true));
        final HashSet _foreignKeysRecordingRules = new HashSet(0);
        final HashSet<y1.d> _indicesRecordingRules = new HashSet<y1.d>(0);
        final y1.e_2 _infoRecordingRules = new y1.e_2("recording_rules", _columnsRecordingRules, _foreignKeysRecordingRules, _indicesRecordingRules);
        final y1.e_2 _existingRecordingRules = y1.e_2.a(db, "recording_rules");
        if (! _infoRecordingRules.equals(_existingRecordingRules)) {
          return new D0.d("recording_rules(app.zalleno.data.db.RecordingRuleEntity).\n"
                  + " Expected:\n" + _infoRecordingRules + "\n"
                  + " Found:\n" + _existingRecordingRules, false);
        }
        // A null message with true marks the schema as valid.
        return new D0.d(null, true);
    }

    private final void ignoreLoad(G0.m_2 loadable, long startMs, long durationMs, boolean released) {}

    /**
     * The cause is attached only when one is given. The result goes into the same s field that i()
     * fills before A is set.
     */
    public void setSessionError(String message, IOException cause) {
        IOException error = cause == null ? new IOException(message) : new IOException(message, cause);
        ((z_2) target).s = error;
    }

    // Hands the reader's byte buffer back to the shared pool while the pool is below its limit.
    public void releaseBuffer() {
        J3.i_2 reader = (J3.i_2) target;
        J3.e_2 pool = J3.d.c;
        byte[] buffer = reader.c.array();
        synchronized (pool) {
            int pooledSize = pool.b;
            // A buffer is pooled only while the running count plus its length stays below
            // J3.c_2.a. Otherwise it is simply dropped.
            if (buffer.length + pooledSize < J3.c_2.a) {
                // The count grows by half the buffer length, so an 8192-byte buffer adds 4096.
                pool.b = pooledSize + buffer.length / 2;
                ((a3.h_2) pool.a).addLast(buffer);
            }
        }
    }

    // Atomically replaces the current state unless it is newer than the given one.
    public void updateState(b0_2 newState) {
        x3.S_2 stateFlow;
        Object current;
        Object next;
        // This is a compare-and-set loop. If another writer changes the state between h() and k(),
        // k() fails and the decision is made again against the fresh value.
        do {
            stateFlow = (x3.S_2) target;
            current = stateFlow.h();
            b0_2 currentState = (b0_2) current;
            next = currentState;
            // Each state kind is handled differently. L.T_2 and the d0_2.b state are always
            // replaced. L.c_2 is replaced only when the new version in field a is strictly
            // greater, so with a current version of 3, a new 3 is ignored and a 4 wins. L.Q_2 is
            // kept as it is, and any other kind throws D1.c_2.
            if (!(next instanceof L.T_2) && !m3.g_2.a(next, d0_2.b)) {
                if (!(next instanceof L.c_2)) {
                    if (!(next instanceof L.Q_2)) {
                        throw new D1.c_2();
                    }
                } else {
                    int currentVersion = currentState.a;
                    if (newState.a > currentVersion) {
                        next = newState;
                    }
                }
            } else {
                next = newState;
            }
            // Null is never passed to k(). Both the expected and the new value are mapped to the
            // y3.c_2.b marker first, so the comparison works on the stored form.
            K0.p_2 nullMarker = y3.c_2.b;
            if (current == null) {
                current = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!stateFlow.k(current, next));
    }

    @Override
    public ClipData a() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public F.g_2 b() {
        // Builds the ContentInfo and wraps it in a new variant-8 holder.
        return new F.g_2(new ChannelDbSchema(((ContentInfo.Builder) target).build()));
    }

    @Override
    public int c() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ContentInfo d() {
        return (ContentInfo) target;
    }

    @Override
    public void e() {
        // A render notification is posted only when both a surface and a dispatcher handler exist.
        // a1 is set whenever a surface exists, whether or not anyone was notified.
        I0.f_2 renderer = (I0.f_2) target;
        Surface surface = renderer.X0;
        if (surface != null) {
            I0.C_2 dispatcher = renderer.M0;
            Handler handler = dispatcher.b;
            if (handler != null) {
                // The timestamp comes from elapsedRealtime, so it is unaffected by changes to the
                // wall clock.
                long renderTimeMs = SystemClock.elapsedRealtime();
                handler.post(new I0.B_2(dispatcher, surface, renderTimeMs));
            }
            renderer.a1 = true;
        }
    }

    @Override
    public void f(Bundle bundle) {
        F.c_2.u((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void g(G0.m_2 loadable, long startMs, long durationMs, boolean released) {
        // Canceled loads need no handling for any variant.
    }

    @Override
    public void h(Uri uri) {
        F.c_2.t((ContentInfo.Builder) target, uri);
    }

    @Override
    public G0.j i(G0.m_2 loadable, long startMs, long durationMs, IOException error, int errorCount) {
        switch (variant) {
            case 1:
                {
                    f_2 dataLoadable = (f_2) loadable;
                    z_2 period = (z_2) target;
                    // When A is false, the error is stored in s and the load ends. Only after A is
                    // set do bind failures get retries and other errors get wrapped with the
                    // loadable's URI into t.
                    if (!period.A) {
                        period.s = error;
                    } else if (error.getCause() instanceof BindException) {
                        // Retry a few times when the local port could not be bound.
                        if (period.C++ < 3) {
                            // C is post-incremented. Failures seen with C at 0, 1 and 2 return l
                            // and retry, and the fourth bind failure falls through to m.
                            return G0.p_2.l;
                        }
                    } else {
                        period.t = new B_2(dataLoadable.j.b.toString(), error);
                    }
                    return G0.p_2.m;
                }
            case 3:
                {
                    if (!((J_2) target).n) {
                        p_2 unusedTrack = ((J_2) target).i;
                    }
                    return G0.p_2.m;
                }
            // Every other variant forwards the error to the owner and stops the load without
            // retry.
            default:
                ((r0.e_2) target).j_2.w(error);
                return G0.p_2.m;
        }
    }

    @Override
    public int j() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void k() {
        I0.f_2 renderer = (I0.f_2) target;
        // Without a surface this does nothing.
        if (renderer.X0 != null) {
            renderer.F0(0, 1);
        }
    }

    @Override
    public Object l(l3.p_2 transform, d3.c_2 continuation) {
        P.c_2 wrappedTransform = new P.c_2(transform, null);
        return ((L.h_2) target).l(wrappedTransform, continuation);
    }

    @Override
    public void m() {
        z_2 period = (z_2) target;
        period.j_2.post(new u_2(period, 1));
    }

    @Override
    public x3.f_2 n() {
        return ((L.h_2) target).n();
    }

    @Override
    public void o(int flags) {
        F.c_2.s((ContentInfo.Builder) target, flags);
    }

    public void addHeader(String name, String value) {
        // The name is trimmed and then passed through t_2.b, and the value is only trimmed.
        // Lookups use that processed name, so repeated names collect into one list.
        String headerName = t_2.b(name.trim());
        String headerValue = value.trim();
        ChannelDbSchema builder = (ChannelDbSchema) target;
        O2.r_2.d(headerName, headerValue);
        O2.v_2 headers = (O2.v_2) builder.target;
        // The header map is created on first use because variant 24 starts with a null target.
        if (headers == null) {
            headers = O2.v_2.a();
            builder.target = headers;
        }
        O2.C_2 values = (O2.C_2) headers.get(headerName);
        // A name seen for the first time gets a new list with room for 4 values. Later values for
        // the same name are appended in call order.
        if (values == null) {
            values = O2.I_2.o(4);
            O2.v_2 currentHeaders = (O2.v_2) builder.target;
            if (currentHeaders == null) {
                currentHeaders = O2.v_2.a();
                builder.target = currentHeaders;
            }
            currentHeaders.put(headerName, values);
        }
        values.b(headerValue);
    }

    // Adds every "name: value" line; lines without a separator are skipped.
    public void addHeaderLines(List lines) {
        for (int index = 0; index < lines.size(); index++) {
            String line = (String) lines.get(index);
            int unusedValue = j0.v_2.a_3;
            // The limit of 2 keeps any later colons inside the value, and at most one whitespace
            // character after the colon is consumed. For example, "Transport: a:b" gives the name
            // "Transport" and the value "a:b".
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    public t_2 build() {
        return new t_2(this);
    }

    public Y_2 createView() {
        Map map = ((O2.r_2) target).f();
        // The view is created over the map first, and its entries object is attached afterwards
        // through n.
        X_2 entries = new X_2();
        Y_2 view = new Y_2(map);
        view.n = entries;
        return view;
    }

    /**
     * Synchronizes on this holder, not on the set. Other code touching the set must hold the same
     * lock.
     */
    public synchronized void removeRoute(L3.z_2 route) {
        ((LinkedHashSet) target).remove(route);
    }

    @Override
    public String toString() {
        // Only variant 8 has its own text form. All others fall back to the object default.
        switch (variant) {
            case 8:
                return "ContentInfoCompat{" + target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * This is a two-level lookup. It returns null when the descriptor has no map or the key is
     * absent, and it never creates entries.
     */
    public Object getCached(SerialDescriptor descriptor, J3.s_2 key) {
        Map map = (Map) ((ConcurrentHashMap) target).get(descriptor);
        Object value;
        if (map != null) {
            value = map.get(key);
        } else {
            value = null;
        }
        return value;
    }

    /**
     * This handles a finished load. For variant 1, if p() is nonzero, the first wrapper whose
     * loadable is this same object (compared by reference) is notified and l.w is set to 1.
     * Otherwise y() runs unless D is already set.
     */
    @Override
    public void w(G0.m_2 loadable, long startMs, long durationMs) {
        switch (variant) {
            case 1:
                {
                    f_2 dataLoadable = (f_2) loadable;
                    z_2 period = (z_2) target;
                    if (period.p() != 0L) {
                        ArrayList wrappers = period.m;
                        for (int index = 0; index < wrappers.size(); index++) {
                            x_2 wrapper = (x_2) wrappers.get(index);
                            if (wrapper.a.b == dataLoadable) {
                                wrapper.a();
                                break;
                            }
                        }
                        period.l.w = 1;
                        return;
                    }
                    if (!period.D) {
                        z_2.y(period);
                    }
                    return;
                }
            case 3:
                return;
            default:
                {
                    r0.e_2 owner = (r0.e_2) target;
                    boolean enabled;
                    // The flag is read under the H0.b_2.b lock. When it is false, the owner gets
                    // an IOException wrapping ConcurrentModificationException instead of
                    // completing through b().
                    synchronized (H0.b_2.b) {
                        enabled = H0.b_2.c;
                    }
                    if (!enabled) {
                        IOException error = new IOException(new ConcurrentModificationException());
                        owner.j_2.w(error);
                    } else {
                        owner.b();
                    }
                    return;
                }
        }
    }

    public b0_2 currentState() {
        return (b0_2) ((x3.S_2) target).h();
    }

    /**
     * A C_2 error triggers z_2.y only while D is unset. Every other case, including a C_2 error
     * after D is set, stores the error in t.
     */
    public void handlePlaybackError(B_2 error) {
        boolean unsupportedTransport = error instanceof C_2;
        z_2 period = (z_2) target;
        if (unsupportedTransport && !period.D) {
            z_2.y(period);
        } else {
            period.t = error;
        }
    }

    public ChannelDbSchema(O2.b0_2 source) {
        variant = 4;
        target = O2.I_2.p(source);
    }

    /**
     * Variant 24 leaves target null; addHeader creates the header map on first use. Unknown
     * variants, 0 among them, get a fresh variant-24 holder as their target, and that holder is
     * what addHeader writes into.
     */
    public ChannelDbSchema(int variant) {
        this.variant = variant;
        switch (variant) {
            case 6:
                target = new Q.r_2(26);
                return;
            case 10:
                target = new CopyOnWriteArrayList<>();
                return;
            case 17:
                target = new ConcurrentHashMap<>(16);
                return;
            case 20:
                target = new AtomicInteger(0);
                return;
            case 21:
                target = x3.H_2.b(d0_2.b);
                return;
            case 22:
                {
                    TimeUnit unit = TimeUnit.MINUTES;
                    P3.l_2 pool = new P3.l_2(O3.d.i, unit);
                    target = pool;
                    return;
                }
            case 24:
                return;
            case 28:
                target = new LinkedHashSet<>();
                return;
            default:
                target = new ChannelDbSchema(24);
                return;
        }
    }

    public ChannelDbSchema(int sequence, String userAgent, String session) {
        // this(0) takes the default branch, so headers go into a nested variant-24 holder. They
        // are added in the order User-Agent, CSeq, Session, with CSeq as a decimal string. Session
        // is added only when it is non-null.
        this(0);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    public ChannelDbSchema(EditText editText) {
        this.variant = 29;
        p_2 helper = new p_2();
        helper.i = editText;
        S.j watcher = new S.j(editText);
        helper.j_2 = watcher;
        editText.addTextChangedListener(watcher);
        // This is double-checked initialization on S.a_2.a. The second check inside the lock keeps
        // two threads from each creating a factory.
        if (S.a_2.b == null) {
            Object lock;
            lock = S.a_2.a;
            synchronized (lock) {
                if (S.a_2.b == null) {
                    S.a_2 factory = new S.a_2();
                    try {
                        // Passing false loads the class without running its static initializers.
                        // Any failure leaves c unset.
                        S.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                S.a_2.class.getClassLoader());
                    } catch (Throwable e) {
                        // The watcher class is optional; the factory works without it.
                    }
                    // The factory is published only after the class lookup, so c is already
                    // settled once b is non-null.
                    S.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(S.a_2.b);
        target = helper;
    }

    public ChannelDbSchema(Uri contentUri, ClipDescription description, Uri linkUri) {
        variant = 11;
        // API 25 and above use H.f_2; older releases use C0.d.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new H.f_2(contentUri, description, linkUri);
        } else {
            target = new C0.d(contentUri, description, linkUri, 3);
        }
    }

    public ChannelDbSchema(InputStream stream) {
        variant = 18;
        target = new J3.i_2(stream, r3.a_2.a);
    }

    public ChannelDbSchema(M3.a_2 threadFactory) {
        variant = 26;
        // There are no core threads and no upper bound. With a SynchronousQueue, each task gets an
        // idle thread or a new one, and idle threads exit after 60 seconds.
        target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public ChannelDbSchema(ContentInfo info) {
        variant = 8;
        target = info;
    }

    public ChannelDbSchema(ClipData clip, int source) {
        this.variant = 7;
        target = F.c_2.j(clip, source);
    }
}
