/*
 * Concrete Room database behind AppDatabase: it opens the SQLite file zalleno.db at schema version
 * 13, leaves table creation and schema checks to AppDatabaseSchema, and tracks nine tables for
 * change notifications. Each DAO getter builds its implementation on first use, passing this
 * database, and caches it in a volatile field with double-checked locking so that all later
 * callers share one instance. clearAllTables empties the same nine tables in one transaction and
 * then compacts the file. The open connection reaches the base class through onOpen, which also
 * starts the invalidation tracker before any registered callback runs.
 */
package app.zalleno.data.db;

import app.db.AppDatabaseSchema;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import series.ChannelDao;
import series.EpgDao;
import series.EpisodesDao;
import series.PlaylistDao;
import series.RecordingDao;
import series.SeriesDao;
import series.VodDao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances, null until the matching getter first runs. They are volatile so that
     * the unlocked first read in each getter sees a fully built object published by another
     * thread.
     */
    private volatile ChannelDao _channelDao;
    private volatile EpgDao _epgDao;
    private volatile EpisodesDao _newEpisodesDao;
    private volatile PlaylistDao _playlistDao;
    private volatile RecordingDao _recordingDao;
    private volatile SeriesDao _seriesDao;
    private volatile VodDao _vodDao;

    @Override
    public ChannelDao channelDao() {
        ChannelDao channelDao;
        // Fast path: once the field is set, the DAO is returned without taking the lock. Inside
        // the lock the field is checked again, because another thread may have created it between
        // the first check and taking the lock; without that second check two instances could be
        // built and one of them lost.
        if (this._channelDao != null) {
            return this._channelDao;
        }
        synchronized (this) {
            if (this._channelDao == null) {
                this._channelDao = new ChannelDao_Impl(this);
            }
            channelDao = this._channelDao;
        }
        return channelDao;
    }

    public void clearAllTables() {
        // Throws when called on the main thread; the deletes and the VACUUM below block the
        // calling thread until they finish.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = ((FrameworkSQLiteOpenHelper) super.getOpenHelper()).getWritableDatabase();
        try {
            // All nine deletes share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every delete, so
            // the tables are not left partly cleared.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `playlists`");
            writableDatabase.execSQL("DELETE FROM `channels`");
            writableDatabase.execSQL("DELETE FROM `epg_programs`");
            writableDatabase.execSQL("DELETE FROM `vod_streams`");
            writableDatabase.execSQL("DELETE FROM `series`");
            writableDatabase.execSQL("DELETE FROM `series_episodes`");
            writableDatabase.execSQL("DELETE FROM `series_watch`");
            writableDatabase.execSQL("DELETE FROM `recordings`");
            writableDatabase.execSQL("DELETE FROM `recording_rules`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a delete failed. A FULL checkpoint copies the write-ahead log back
            // into the main file before the VACUUM rebuilds it without the freed pages.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction
            // open, endTransaction above closed only the inner level, inTransaction stays true and
            // the VACUUM is skipped.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are tracked. Only the nine tables
        // named below are tracked, the same nine that clearAllTables empties and dropAllTables
        // removes. A new table must be added to all three lists for its observers to refresh.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "playlists", "channels", "epg_programs", "vod_streams", "series", "series_episodes", "series_watch", "recordings", "recording_rules");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares 13 with the version stored in the file to decide whether to create the
        // database, migrate it or simply open it.
        RoomOpenHelper.Delegate channelDbSchema = new RoomOpenHelper.Delegate(13) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                AppDatabaseSchema.createAllTables(db);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used by fallbackToDestructiveMigration when no migration path leads to 13.
                db.execSQL("DROP TABLE IF EXISTS `playlists`");
                db.execSQL("DROP TABLE IF EXISTS `channels`");
                db.execSQL("DROP TABLE IF EXISTS `epg_programs`");
                db.execSQL("DROP TABLE IF EXISTS `vod_streams`");
                db.execSQL("DROP TABLE IF EXISTS `series`");
                db.execSQL("DROP TABLE IF EXISTS `series_episodes`");
                db.execSQL("DROP TABLE IF EXISTS `series_watch`");
                db.execSQL("DROP TABLE IF EXISTS `recordings`");
                db.execSQL("DROP TABLE IF EXISTS `recording_rules`");
                // mCallbacks can be null, so each callback loop checks it first.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in the base class and starts change tracking before
                // the callbacks run, so a callback that queries or observes tables already has
                // tracking in place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes the triggers Room keeps for FTS tables before the migration statements
                // run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // If the result is marked invalid, Room stops opening the database with an error
                // that names the mismatch.
                return AppDatabaseSchema.onValidateSchema(db);
            }
        };
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        // Room checks the stored identity hash against the schema's when the file opens.
        RoomOpenHelper searchFilter = new RoomOpenHelper(configuration, channelDbSchema, AppDatabaseSchema.IDENTITY_HASH, AppDatabaseSchema.IDENTITY_HASH);
        Context context = configuration.context;
        return new FrameworkSQLiteOpenHelper(context, "zalleno.db", searchFilter);
    }

    @Override
    public EpgDao epgDao() {
        EpgDao epgDao;
        // Same double-checked pattern as channelDao, here for the EPG DAO.
        if (this._epgDao != null) {
            return this._epgDao;
        }
        synchronized (this) {
            if (this._epgDao == null) {
                this._epgDao = new EpgDao_Impl(this);
            }
            epgDao = this._epgDao;
        }
        return epgDao;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> map) {
        // No auto-migrations, so version steps come only from Migration objects such as the ones
        // declared on AppDatabase.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converter classes its implementation needs, so that
        // Room can check them against the converters given to the builder. EpisodesDao maps to
        // NewEpisodesDao_Impl, the class that newEpisodesDao builds.
        HashMap hashMap = new HashMap();
        hashMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
        hashMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
        hashMap.put(EpgDao.class, EpgDao_Impl.getRequiredConverters());
        hashMap.put(VodDao.class, VodDao_Impl.getRequiredConverters());
        hashMap.put(SeriesDao.class, SeriesDao_Impl.getRequiredConverters());
        hashMap.put(EpisodesDao.class, NewEpisodesDao_Impl.getRequiredConverters());
        hashMap.put(RecordingDao.class, RecordingDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public EpisodesDao newEpisodesDao() {
        EpisodesDao episodesDao;
        if (this._newEpisodesDao != null) {
            return this._newEpisodesDao;
        }
        synchronized (this) {
            if (this._newEpisodesDao == null) {
                this._newEpisodesDao = new NewEpisodesDao_Impl(this);
            }
            episodesDao = this._newEpisodesDao;
        }
        return episodesDao;
    }

    @Override
    public PlaylistDao playlistDao() {
        PlaylistDao playlistDao;
        if (this._playlistDao != null) {
            return this._playlistDao;
        }
        synchronized (this) {
            if (this._playlistDao == null) {
                this._playlistDao = new PlaylistDao_Impl(this);
            }
            playlistDao = this._playlistDao;
        }
        return playlistDao;
    }

    @Override
    public RecordingDao recordingDao() {
        RecordingDao recordingDao;
        if (this._recordingDao != null) {
            return this._recordingDao;
        }
        synchronized (this) {
            if (this._recordingDao == null) {
                this._recordingDao = new RecordingDao_Impl(this);
            }
            recordingDao = this._recordingDao;
        }
        return recordingDao;
    }

    @Override
    public SeriesDao seriesDao() {
        SeriesDao seriesDao;
        if (this._seriesDao != null) {
            return this._seriesDao;
        }
        synchronized (this) {
            if (this._seriesDao == null) {
                this._seriesDao = new SeriesDao_Impl(this);
            }
            seriesDao = this._seriesDao;
        }
        return seriesDao;
    }

    @Override
    public VodDao vodDao() {
        VodDao vodDao;
        if (this._vodDao != null) {
            return this._vodDao;
        }
        synchronized (this) {
            if (this._vodDao == null) {
                this._vodDao = new VodDao_Impl(this);
            }
            vodDao = this._vodDao;
        }
        return vodDao;
    }
}
