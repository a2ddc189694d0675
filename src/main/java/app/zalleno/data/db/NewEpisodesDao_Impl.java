/*
 * Implements the episode-tracking DAO on a Room database. It reads new episodes of favorite
 * series, the episode ids known for a series, the modification stamps of favorite series and the
 * watch rows. It writes by inserting episodes, setting watches, marking episodes seen, stamping
 * series and pruning. Each read builds a RoomSQLiteQuery and hands it, with this DAO, to a
 * CursorQueryTask built with an integer that differs per query. Each write hands a task object to
 * CoroutinesRoom.execute with the transaction flag set. Adapters and shared statements are built
 * once in the constructor and exposed through public static getters, and pruneNonFavorites wraps
 * the interface's own body in a database transaction.
 */
package app.zalleno.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;

import kotlin.jvm.functions.Function1;

import series.CursorQueryTask;
import series.EpisodesDao;
import series.EpisodesDeleteTask;
import series.InsertAdapter;
import series.SeriesEpisodeEntity;
import series.SeriesWatchEntity;
import series.StatementCallable;
import series.TransactionCallable;
import series.WriteStatement;

import androidx.room.RoomDatabaseKt;

import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewEpisodesDao_Impl implements EpisodesDao {

    // Every query and write runs against this database, and the adapters and statements below are
    // bound to it, so one instance serves exactly one database.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfSeriesEpisodeEntity;

    private final EntityInsertionAdapter __insertionAdapterOfSeriesWatchEntity;

    // Shared statements are held for the DAO's lifetime and reused by every call of their method;
    // each is built with its own number in the constructor.
    private final SharedSQLiteStatement __preparedStmtOfMarkSeen;

    private final SharedSQLiteStatement __preparedStmtOfSetLastModified;

    private final SharedSQLiteStatement __preparedStmtOfPruneEpisodes;

    private final SharedSQLiteStatement __preparedStmtOfPruneWatches;

    public NewEpisodesDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeriesEpisodeEntity = new InsertAdapter(__db, 2);
        this.__insertionAdapterOfSeriesWatchEntity = new InsertAdapter(__db, 3);
        this.__preparedStmtOfMarkSeen = new WriteStatement(__db, 6);
        this.__preparedStmtOfSetLastModified = new WriteStatement(__db, 7);
        this.__preparedStmtOfPruneEpisodes = new WriteStatement(__db, 8);
        this.__preparedStmtOfPruneWatches = new WriteStatement(__db, 9);
    }

    // Static accessors used by the query and write tasks.
    public static Object callPruneNonFavorites(final NewEpisodesDao_Impl impl, final Continuation $completion) {
        return impl.pruneNonFavoritesInternal($completion);
    }

    public static RoomDatabase getDb(final NewEpisodesDao_Impl impl) {
        return impl.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfSeriesEpisodeEntity(final NewEpisodesDao_Impl impl) {
        return impl.__insertionAdapterOfSeriesEpisodeEntity;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfSeriesWatchEntity(final NewEpisodesDao_Impl impl) {
        return impl.__insertionAdapterOfSeriesWatchEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfMarkSeen(final NewEpisodesDao_Impl impl) {
        return impl.__preparedStmtOfMarkSeen;
    }

    public static SharedSQLiteStatement getPreparedStmtOfPruneEpisodes(final NewEpisodesDao_Impl impl) {
        return impl.__preparedStmtOfPruneEpisodes;
    }

    public static SharedSQLiteStatement getPreparedStmtOfPruneWatches(final NewEpisodesDao_Impl impl) {
        return impl.__preparedStmtOfPruneWatches;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetLastModified(final NewEpisodesDao_Impl impl) {
        return impl.__preparedStmtOfSetLastModified;
    }

    @Override
    public Flow observeNew() {
        // The join keeps only new episodes whose series row, matched on both playlistId and
        // seriesId, is marked favorite, so an episode with no matching series row is dropped.
        final String _sql = "SELECT e.playlistId, e.seriesId, e.episodeId, s.name, s.categoryName FROM series_episodes e JOIN series s ON s.playlistId = e.playlistId AND s.seriesId = e.seriesId WHERE e.isNew = 1 AND s.isFavorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both joined tables are listed, so the flow re-queries when either changes; for example,
        // unfavoriting a series drops its episodes from the next emission even though
        // series_episodes did not change.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"series_episodes", "series"}, new CursorQueryTask(this, _statement, 0));
    }

    @Override
    public Object known(final long playlistId, final long seriesId,
            final Continuation $completion) {
        final String _sql = "SELECT episodeId FROM series_episodes WHERE playlistId = ? AND seriesId = ?";
        // Two placeholders, bound 1-based, so index 1 is playlistId and index 2 is seriesId,
        // matching their order in the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, seriesId);
        // Handed to Room so that cancelling the calling coroutine also cancels the running SQLite
        // query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CursorQueryTask(this, _statement, 1), $completion);
    }

    @Override
    public Object favoriteStamps(final Continuation $completion) {
        final String _sql = "SELECT playlistId, seriesId, lastModified FROM series WHERE isFavorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CursorQueryTask(this, _statement, 3), $completion);
    }

    @Override
    public Object insertEpisodes(final List<SeriesEpisodeEntity> rows,
            final Continuation $completion) {
        // The true flag runs the insert task inside a transaction, so the whole list of rows is
        // written together or not at all.
        return CoroutinesRoom.execute(__db, true, new TransactionCallable(this, 2, rows), $completion);
    }

    @Override
    public Object setLastModified(final long playlistId, final long seriesId, final Long lastModified,
            final Continuation $completion) {
        // lastModified is a boxed Long, so callers can pass null through to the task.
        return CoroutinesRoom.execute(__db, true, new StatementCallable(this, lastModified, playlistId, seriesId), $completion);
    }

    @Override
    public Object markSeen(final long playlistId, final long seriesId, final String episodeId,
            final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new StatementCallable(this, playlistId, seriesId, episodeId), $completion);
    }

    @Override
    public Object pruneEpisodes(final Continuation $completion) {
        // pruneEpisodes and pruneWatches share EpisodesDeleteTask, told apart only by the integer
        // argument.
        return CoroutinesRoom.execute(__db, true, new EpisodesDeleteTask(this, 0), $completion);
    }

    @Override
    public Object pruneWatches(final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new EpisodesDeleteTask(this, 1), $completion);
    }

    @Override
    public Object watches(final Continuation $completion) {
        // Unlike the other reads, this one selects every column, so the task receives whole
        // series_watch rows.
        final String _sql = "SELECT * FROM series_watch";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new CursorQueryTask(this, _statement, 2), $completion);
    }

    @Override
    public Object setWatch(final SeriesWatchEntity e, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new TransactionCallable(this, 3, e), $completion);
    }

    // Runs the interface's own body with this instance, so any DAO calls inside it dispatch back
    // to the methods of this class.
    private Object pruneNonFavoritesInternal(final Continuation $completion) {
        return EpisodesDao.pruneNonFavorites(this, $completion);
    }

    @Override
    public Object pruneNonFavorites(final Continuation $completion) {
        // withTransaction runs the interface body as one transaction, and the lambda passes the
        // transaction's continuation on; a failure in any step rolls back every step before it.
        return RoomDatabaseKt.withTransaction(__db, (Function1<Continuation<? super Object>, Object>) transaction -> callPruneNonFavorites(this, transaction), $completion);
    }

    // Reports that this DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
