/*
 * Implements the playlist DAO over Room: list and lookup reads of the playlists table, plus
 * insert, delete, rename and credential updates. Each read builds a RoomSQLiteQuery and passes it
 * to PlaylistQueryTask with an integer that differs per query. Each write passes a task to
 * CoroutinesRoom.execute with the transaction flag set. The insertion adapter and three shared
 * statements are created once per database in the constructor and exposed through the static
 * getters.
 */
package app.zalleno.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;

import series.IdStatementCallable;
import series.InsertAdapter;
import series.PlaylistDao;
import series.PlaylistEntity;
import series.PlaylistNameUpdateTask;
import series.PlaylistQueryTask;
import series.PlaylistSecretsUpdateTask;
import series.TransactionCallable;
import series.WriteStatement;

import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfRename;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSecrets;

    // Each adapter and statement is held for the DAO's lifetime and shared by every call of its
    // method, so one instance must stay bound to one database.
    public PlaylistDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistEntity = new InsertAdapter(__db, 4);
        this.__preparedStmtOfDelete = new WriteStatement(__db, 10);
        this.__preparedStmtOfRename = new WriteStatement(__db, 11);
        this.__preparedStmtOfUpdateSecrets = new WriteStatement(__db, 12);
    }

    // Static accessors used by the query and write tasks.
    public static RoomDatabase getDb(final PlaylistDao_Impl impl) {
        return impl.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfPlaylistEntity(final PlaylistDao_Impl impl) {
        return impl.__insertionAdapterOfPlaylistEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDelete(final PlaylistDao_Impl impl) {
        return impl.__preparedStmtOfDelete;
    }

    public static SharedSQLiteStatement getPreparedStmtOfRename(final PlaylistDao_Impl impl) {
        return impl.__preparedStmtOfRename;
    }

    public static SharedSQLiteStatement getPreparedStmtOfUpdateSecrets(final PlaylistDao_Impl impl) {
        return impl.__preparedStmtOfUpdateSecrets;
    }

    @Override
    public Flow observeAll() {
        // Newest first by createdAt; rows with equal createdAt come back in no fixed order.
        final String _sql = "SELECT * FROM playlists ORDER BY createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flow re-runs the query whenever the playlists table is invalidated, including after
        // writes made through another DAO on the same database.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"playlists"}, new PlaylistQueryTask(this, _statement, 2));
    }

    @Override
    public Object getAll(final Continuation $completion) {
        // Same SQL as observeAll, but run once as a suspend call instead of being observed.
        final String _sql = "SELECT * FROM playlists ORDER BY createdAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new PlaylistQueryTask(this, _statement, 0), $completion);
    }

    @Override
    public Object getById(final long id, final Continuation $completion) {
        final String _sql = "SELECT * FROM playlists WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Single placeholder, bound at index 1; the task receives an empty cursor when no row has
        // that id.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new PlaylistQueryTask(this, _statement, 1), $completion);
    }

    @Override
    public Object insert(final PlaylistEntity p, final Continuation $completion) {
        // Runs the insert inside a transaction, with the entity passed to TransactionCallable
        // along with a number of its own.
        return CoroutinesRoom.execute(__db, true, new TransactionCallable(this, 4, p), $completion);
    }

    @Override
    public Object delete(final long id, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new IdStatementCallable(this, id, 2), $completion);
    }

    @Override
    public Object updateSecrets(final long id, final String username, final String password,
            final String epgUrl, final String playbackUa,
            final Continuation $completion) {
        // The task takes its arguments in a different order from this signature, with id last;
        // keep both sides in step if either changes.
        return CoroutinesRoom.execute(__db, true, new PlaylistSecretsUpdateTask(this, username, password, epgUrl, playbackUa, id), $completion);
    }

    @Override
    public Object rename(final long id, final String newName,
            final Continuation $completion) {
        // As with updateSecrets, id moves to the last argument when handed to the task.
        return CoroutinesRoom.execute(__db, true, new PlaylistNameUpdateTask(this, newName, id), $completion);
    }

    // Reports that this DAO needs no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
