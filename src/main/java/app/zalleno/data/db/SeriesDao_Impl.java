/*
 * Implements the series DAO over Room against the series table: observed and one-shot reads,
 * favorite flag writes, bulk insert, per-playlist delete, a transactional replace and a name
 * search. Each read builds a RoomSQLiteQuery and gives it to SeriesQueryCallable with an integer
 * that differs per query. Each single write runs a task through CoroutinesRoom.execute with the
 * transaction flag set. replaceForPlaylist runs ReplaceForPlaylistBlock inside
 * RoomDatabaseKt.withTransaction, and callReplaceForPlaylist exposes the private bridge to the
 * interface's own replace body. The insertion adapter and four shared statements are built once in
 * the constructor.
 */
package app.zalleno.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;

import series.DeleteAllTask;
import series.InsertAdapter;
import series.IdStatementCallable;
import series.ResumeUpdateTask;
import series.SeriesDao;
import series.SeriesEntity;
import series.SeriesQueryCallable;
import series.ReplaceForPlaylistBlock;
import series.TransactionCallable;
import series.UpdateFlagsTask;
import series.WriteStatement;

import androidx.room.RoomDatabaseKt;

import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesDao_Impl implements SeriesDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfSeriesEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteForPlaylist;

    private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

    // The _1 suffix only keeps this field apart from the one above, which has the same base name.
    private final SharedSQLiteStatement __preparedStmtOfSetFavorite_1;

    private final SharedSQLiteStatement __preparedStmtOfClearFavorites;

    public SeriesDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSeriesEntity = new InsertAdapter(__db, 7);
        this.__preparedStmtOfDeleteForPlaylist = new WriteStatement(__db, 22);
        this.__preparedStmtOfSetFavorite = new WriteStatement(__db, 23);
        this.__preparedStmtOfSetFavorite_1 = new WriteStatement(__db, 24);
        this.__preparedStmtOfClearFavorites = new WriteStatement(__db, 25);
    }

    // Static accessors used by the query and write tasks.
    public static Object callReplaceForPlaylist(final SeriesDao_Impl impl, final long playlistId,
            final List list, final Continuation $completion) {
        return impl.replaceForPlaylistInternal(playlistId, list, $completion);
    }

    public static RoomDatabase getDb(final SeriesDao_Impl impl) {
        return impl.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfSeriesEntity(final SeriesDao_Impl impl) {
        return impl.__insertionAdapterOfSeriesEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfClearFavorites(final SeriesDao_Impl impl) {
        return impl.__preparedStmtOfClearFavorites;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteForPlaylist(final SeriesDao_Impl impl) {
        return impl.__preparedStmtOfDeleteForPlaylist;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetFavorite(final SeriesDao_Impl impl) {
        return impl.__preparedStmtOfSetFavorite;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetFavorite_1(final SeriesDao_Impl impl) {
        return impl.__preparedStmtOfSetFavorite_1;
    }

    @Override
    public Flow observeAll() {
        // Sorted by playlistId, then position, so each playlist's series come out grouped and in
        // position order.
        final String _sql = "SELECT * FROM series ORDER BY playlistId, position";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"series"}, new SeriesQueryCallable(this, _statement, 0));
    }

    @Override
    public Object countForPlaylist(final long playlistId,
            final Continuation $completion) {
        // COUNT(*) always yields one row, so the result is 0, not empty, when the playlist has no
        // series.
        final String _sql = "SELECT COUNT(*) FROM series WHERE playlistId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesQueryCallable(this, _statement, 4), $completion);
    }

    @Override
    public Object insertAll(final List<SeriesEntity> list,
            final Continuation $completion) {
        // The whole list goes through one transactional task, so a failure leaves none of the list
        // inserted.
        return CoroutinesRoom.execute(__db, true, new TransactionCallable(this, 7, list), $completion);
    }

    @Override
    public Object deleteForPlaylist(final long playlistId,
            final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new IdStatementCallable(this, playlistId, 3), $completion);
    }

    private Object replaceForPlaylistInternal(final long playlistId, final List list2,
            final Continuation $completion) {
        // Passing this means any DAO calls made by the interface body dispatch back to the methods
        // of this class.
        return SeriesDao.replaceForPlaylist(this, playlistId, list2, $completion);
    }

    @Override
    public Object setFavorite(final long id, final boolean fav,
            final Continuation $completion) {
        // This overload is keyed by row id and goes through UpdateFlagsTask; the other overload is
        // keyed by the playlist and series pair.
        return CoroutinesRoom.execute(__db, true, new UpdateFlagsTask(this, fav, id, 1), $completion);
    }

    @Override
    public Object setFavorite(final long playlistId, final long seriesId, final boolean fav,
            final Continuation $completion) {
        // Routed through ResumeUpdateTask with fav first and the two ids after it.
        return CoroutinesRoom.execute(__db, true, new ResumeUpdateTask(this, fav, playlistId, seriesId), $completion);
    }

    @Override
    public Object clearFavorites(final Continuation $completion) {
        // DeleteAllTask takes its integer before the DAO, the reverse of the argument order the
        // other tasks use.
        return CoroutinesRoom.execute(__db, true, new DeleteAllTask(2, this), $completion);
    }

    @Override
    public Flow observeFavoriteIds() {
        // Ordered by id, so the ids in each emission come in a stable order.
        final String _sql = "SELECT id FROM series WHERE isFavorite = 1 ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"series"}, new SeriesQueryCallable(this, _statement, 5));
    }

    @Override
    public Object favoriteIds(final long playlistId, final Continuation $completion) {
        // Returns seriesId values, not row ids as observeFavoriteIds does, and only for one
        // playlist.
        final String _sql = "SELECT seriesId FROM series WHERE playlistId = ? AND isFavorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesQueryCallable(this, _statement, 6), $completion);
    }

    @Override
    public Object isFavorite(final long playlistId, final long seriesId,
            final Continuation $completion) {
        // LIMIT 1 takes the first matching row if more than one shares the pair; with no match,
        // the task receives an empty cursor.
        final String _sql = "SELECT isFavorite FROM series WHERE playlistId = ? AND seriesId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, seriesId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesQueryCallable(this, _statement, 1), $completion);
    }

    @Override
    public Object favRows(final Continuation $completion) {
        // Reads every row; favOnlyRows below selects the same four columns but keeps only
        // favorites.
        final String _sql = "SELECT id, playlistId, seriesId, isFavorite FROM series";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesQueryCallable(this, _statement, 2), $completion);
    }

    @Override
    public Object favOnlyRows(final Continuation $completion) {
        final String _sql = "SELECT id, playlistId, seriesId, isFavorite FROM series WHERE isFavorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesQueryCallable(this, _statement, 3), $completion);
    }

    @Override
    public Object replaceForPlaylist(final long playlistId, final List<SeriesEntity> list,
            final Continuation $completion) {
        // The whole replace runs as one transaction, so a failure in any step rolls all of it
        // back.
        return RoomDatabaseKt.withTransaction(__db, new ReplaceForPlaylistBlock(this, playlistId, list, 1), $completion);
    }

    public Object search(final String query, final int limit, final Continuation $completion) {
        // GLOB is case-sensitive and uses * and ? as wildcards; the query is bound as given, so it
        // must carry its own wildcards, e.g. "Star*" matches "Star Trek" but not "star trek".
        final String _sql = "SELECT * FROM series WHERE name GLOB ? ORDER BY name LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, query);
        _argIndex = 2;
        // limit is bound as a long, and in SQLite a negative LIMIT means no upper bound.
        _statement.bindLong(_argIndex, limit);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new SeriesQueryCallable(this, _statement, 7), $completion);
    }

    // Reports that this DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
