/*
 * Performs one Room write through a DAO inside a database transaction and returns its result.
 * `variant` picks the DAO class that `dao` is cast to and the expected type of `argument`.
 * Variants 0, 1, 2, 7 and the default take an entity list, 3 a SeriesWatchEntity, 4 a
 * PlaylistEntity, 5 a RecordingRuleEntity and 6 a list of recording ids to delete. Each branch
 * begins the transaction, runs the write, marks success and ends the transaction in finally.
 * Variants 4 and 5 return the inserted row id as a Long; the rest return Kotlin's Unit.
 */
package series;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.zalleno.data.db.ChannelDao_Impl;
import app.zalleno.data.db.EpgDao_Impl;
import app.zalleno.data.db.NewEpisodesDao_Impl;
import app.zalleno.data.db.PlaylistDao_Impl;
import app.zalleno.data.db.RecordingDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;
import app.zalleno.data.db.VodDao_Impl;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

// Runs a DAO write inside a transaction; the variant selects the DAO and the operation.
public final class TransactionCallable implements Callable {
    /**
     * Must agree with the runtime classes of dao and argument for its case; a mismatch fails with
     * ClassCastException when call() runs.
     */
    public final int variant;
    /**
     * Untyped payload whose expected type depends on variant; it is read only inside call().
     */
    public final Object argument;
    public final Object dao;

    public TransactionCallable(final Object dao, final int variant, final Object argument) {
        this.variant = variant;
        this.dao = dao;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0: {
                final ChannelDao_Impl channelDao_Impl = (ChannelDao_Impl)this.dao;
                final RoomDatabase db = ChannelDao_Impl.getDb(channelDao_Impl);
                // beginTransaction comes before the try, so endTransaction in finally runs only
                // after a transaction has started.
                db.beginTransaction();
                try {
                    // The List cast is unchecked. Every element is written in this one
                    // transaction, so a failure on any row rolls back the rows this call already
                    // inserted.
                    ChannelDao_Impl.getInsertionAdapterOfChannelEntity(channelDao_Impl).insert((List)this.argument);
                    // Reached only if every insert succeeded; endTransaction then commits instead
                    // of rolling back.
                    ChannelDao_Impl.getDb(channelDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    ChannelDao_Impl.getDb(channelDao_Impl).endTransaction();
                }
            }
            case 1: {
                final EpgDao_Impl epgDao_Impl = (EpgDao_Impl)this.dao;
                final RoomDatabase db = EpgDao_Impl.getDb(epgDao_Impl);
                db.beginTransaction();
                try {
                    EpgDao_Impl.getInsertionAdapterOfEpgProgramEntity(epgDao_Impl).insert((List)this.argument);
                    EpgDao_Impl.getDb(epgDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    EpgDao_Impl.getDb(epgDao_Impl).endTransaction();
                }
            }
            case 2: {
                final NewEpisodesDao_Impl newEpisodesDao_Impl = (NewEpisodesDao_Impl)this.dao;
                final RoomDatabase db = NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl);
                db.beginTransaction();
                try {
                    NewEpisodesDao_Impl.getInsertionAdapterOfSeriesEpisodeEntity(newEpisodesDao_Impl).insert((List)this.argument);
                    NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).endTransaction();
                }
            }
            case 3: {
                final NewEpisodesDao_Impl newEpisodesDao_Impl = (NewEpisodesDao_Impl)this.dao;
                final RoomDatabase db = NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl);
                db.beginTransaction();
                try {
                    // A single-entity insert: the adapter runs its statement once for this
                    // SeriesWatchEntity.
                    final EntityInsertionAdapter watchAdapter = NewEpisodesDao_Impl.getInsertionAdapterOfSeriesWatchEntity(newEpisodesDao_Impl);
                    final SeriesWatchEntity seriesWatchEntity = (SeriesWatchEntity)this.argument;
                    watchAdapter.insert(seriesWatchEntity);
                    NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).endTransaction();
                }
            }
            case 4: {
                final PlaylistDao_Impl playlistDao_Impl = (PlaylistDao_Impl)this.dao;
                final RoomDatabase db = PlaylistDao_Impl.getDb(playlistDao_Impl);
                db.beginTransaction();
                try {
                    // insertAndReturnId yields the row id of the inserted playlist. The commit in
                    // finally runs before the caller receives that value.
                    final Long id = PlaylistDao_Impl.getInsertionAdapterOfPlaylistEntity(playlistDao_Impl).insertAndReturnId((PlaylistEntity)this.argument);
                    PlaylistDao_Impl.getDb(playlistDao_Impl).setTransactionSuccessful();
                    return id;
                }
                finally {
                    PlaylistDao_Impl.getDb(playlistDao_Impl).endTransaction();
                }
            }
            case 5: {
                final RecordingDao_Impl recordingDao_Impl = (RecordingDao_Impl)this.dao;
                final RoomDatabase db = RecordingDao_Impl.getDb(recordingDao_Impl);
                db.beginTransaction();
                try {
                    // Same pattern for a recording rule, whose inserted row id becomes the result.
                    final Long id = RecordingDao_Impl.getInsertionAdapterOfRecordingRuleEntity(recordingDao_Impl).insertAndReturnId((RecordingRuleEntity)this.argument);
                    RecordingDao_Impl.getDb(recordingDao_Impl).setTransactionSuccessful();
                    return id;
                }
                finally {
                    RecordingDao_Impl.getDb(recordingDao_Impl).endTransaction();
                }
            }
            case 6: {
                // The SQL is built at call time because there is one placeholder per id. For ids
                // [4, 9, 12] the text is DELETE FROM recordings WHERE id IN (?,?,?); an empty list
                // yields IN () with nothing bound.
                final StringBuilder sb = new StringBuilder();
                sb.append("DELETE FROM recordings WHERE id IN (");
                // Every element must be non-null, since unboxing a null Long in the bind loop
                // throws NullPointerException.
                final List<Long> list = (List<Long>)this.argument;
                final int size = list.size();
                // One comma-separated placeholder per id
                for (int i = 0; i < size; i++) {
                    sb.append("?");
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                final String string = sb.toString();
                final RecordingDao_Impl recordingDao_Impl = (RecordingDao_Impl)this.dao;
                // A fresh statement is compiled on each call rather than taken from a shared one,
                // because its text changes with the list size.
                final SupportSQLiteStatement collapse = RecordingDao_Impl.getDb(recordingDao_Impl).compileStatement(string);
                // Placeholders are numbered from 1 in list order, so for [4, 9, 12] placeholder 1
                // gets 4, 2 gets 9 and 3 gets 12.
                int index = 1;
                for (final Long recordingId : list) {
                    final int next = index + 1;
                    collapse.bindLong(index, (long)recordingId);
                    index = next;
                }
                final RoomDatabase db = RecordingDao_Impl.getDb(recordingDao_Impl);
                // Compiling and binding happen before the transaction begins; only the delete
                // itself runs inside it.
                db.beginTransaction();
                try {
                    collapse.executeUpdateDelete();
                    RecordingDao_Impl.getDb(recordingDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    RecordingDao_Impl.getDb(recordingDao_Impl).endTransaction();
                }
            }
            case 7: {
                final SeriesDao_Impl seriesDao_Impl = (SeriesDao_Impl)this.dao;
                final RoomDatabase db = SeriesDao_Impl.getDb(seriesDao_Impl);
                db.beginTransaction();
                try {
                    SeriesDao_Impl.getInsertionAdapterOfSeriesEntity(seriesDao_Impl).insert((List)this.argument);
                    SeriesDao_Impl.getDb(seriesDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    SeriesDao_Impl.getDb(seriesDao_Impl).endTransaction();
                }
            }
            default: {
                // Catch-all for variants above 7 or below 0; it expects a list of VOD entities.
                final VodDao_Impl vodDao_Impl = (VodDao_Impl)this.dao;
                final RoomDatabase db = VodDao_Impl.getDb(vodDao_Impl);
                db.beginTransaction();
                try {
                    VodDao_Impl.getInsertionAdapterOfVodEntity(vodDao_Impl).insert((List)this.argument);
                    VodDao_Impl.getDb(vodDao_Impl).setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    VodDao_Impl.getDb(vodDao_Impl).endTransaction();
                }
            }
        }
    }
}
