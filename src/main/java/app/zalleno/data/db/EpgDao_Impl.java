/*
 * Implements EpgDao over the epg_programs table. Reads bind their arguments and run through
 * CoroutinesRoom.execute with an EpgRowsTask, whose kind selects the row mapping. Coroutine writes
 * run in a transaction through task objects, which fetch this instance's database, insertion
 * adapter and shared statements through the static accessors at the end. insertAllBlocking offers
 * the same bulk insert to callers on a plain thread.
 */
package app.zalleno.data.db;

import series.DeleteAllTask;
import series.EpgDao;
import series.EpgRowsTask;
import series.IdStatementCallable;
import series.InsertAdapter;
import series.TransactionCallable;
import series.Program;
import series.RangeDeleteTask;
import series.WriteStatement;

import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

public final class EpgDao_Impl implements EpgDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfEpgProgramEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteForPlaylist;
    private final SharedSQLiteStatement __preparedStmtOfDeleteStaged;
    private final SharedSQLiteStatement __preparedStmtOfMovePlaylist;

    /**
     * InsertAdapter kind 1 and WriteStatement kinds 3 to 5 pick the statements. The tasks read
     * each one back through its accessor, so each field and its kind must stay paired.
     */
    public EpgDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfEpgProgramEntity = new InsertAdapter(db, 1);
        this.__preparedStmtOfDeleteForPlaylist = new WriteStatement(db, 3);
        this.__preparedStmtOfMovePlaylist = new WriteStatement(db, 4);
        this.__preparedStmtOfDeleteStaged = new WriteStatement(db, 5);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // series.EpgDao
    public Object deleteForPlaylist(long playlistId, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new IdStatementCallable(this, playlistId, 1), continuation);
    }

    @Override // series.EpgDao
    public Object deleteStaged(Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteAllTask(1, this), continuation);
    }

    public Object insertAll(List<Program> list, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new TransactionCallable(this, 1, list), continuation);
    }

    @Override // series.EpgDao
    public void insertAllBlocking(List<Program> list) {
        // Throws if a suspending Room transaction is active. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so none of the list
        // is kept.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfEpgProgramEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // series.EpgDao
    public Object movePlaylist(long fromPlaylistId, long toPlaylistId, Continuation continuation) {
        // The task receives toPlaylistId before fromPlaylistId, the reverse of this method's
        // parameter order; keep that order when changing either side.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new RangeDeleteTask(this, toPlaylistId, fromPlaylistId, 2), continuation);
    }

    @Override // series.EpgDao
    public Object nowAndNext(long playlistId, String epgChannelId, long now, Continuation continuation) {
        // Returns up to two programs that have not ended by now, in start order; a program ending
        // exactly at now is excluded. Example, with now 1000: both [900,1100) and [1100,1200) are
        // returned, and if nothing is airing, both rows are upcoming programs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_programs WHERE playlistId = ? AND epgChannelId = ? AND stop > ? ORDER BY start LIMIT 2", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, epgChannelId);
        query.bindLong(3, now);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new EpgRowsTask(this, query, 2), continuation);
    }

    @Override // series.EpgDao
    public Object schedule(long playlistId, String epgChannelId, long now, Continuation continuation) {
        // Same filter as nowAndNext, capped at 600 programs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_programs WHERE playlistId = ? AND epgChannelId = ? AND stop > ? ORDER BY start LIMIT 600", 3);
        query.bindLong(1, playlistId);
        query.bindString(2, epgChannelId);
        query.bindLong(3, now);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new EpgRowsTask(this, query, 0), continuation);
    }

    @Override // series.EpgDao
    public Object search(String pattern, long now, int limit, Continuation continuation) {
        // The program columns get a p_ prefix because c.* brings in channel columns with the same
        // names, such as id, playlistId and epgChannelId. GROUP BY p.id keeps one row per program
        // when several channels share its EPG id. A duration above 43200000 ms (12 hours) makes
        // the first sort key true, and false sorts first. Example: a 24-hour block that is airing
        // now still comes after a 30-minute show that starts later.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT p.id AS p_id, p.playlistId AS p_playlistId, p.epgChannelId AS p_epgChannelId,\n               p.title AS p_title, p.description AS p_description, p.start AS p_start, p.stop AS p_stop,\n               p.season AS p_season, p.episode AS p_episode, p.isNew AS p_isNew, p.isLive AS p_isLive,\n               p.rating AS p_rating, p.hasCc AS p_hasCc,\n               c.*\n        FROM epg_programs p\n        JOIN channels c ON c.epgChannelId = p.epgChannelId AND c.playlistId = p.playlistId\n        WHERE p.title GLOB ? AND p.stop > ?\n        GROUP BY p.id\n        ORDER BY (p.stop - p.start) > 43200000,          -- day-long placeholders last\n                 CASE WHEN p.start <= ? THEN 0 ELSE 1 END, -- then airing before upcoming\n                 p.start\n        LIMIT ?\n        ", 4);
        query.bindString(1, pattern);
        query.bindLong(2, now);
        query.bindLong(3, now);
        // Bindings follow placeholder order: the pattern, now for the stop filter, now for the
        // airing test, then the limit.
        query.bindLong(4, limit);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new EpgRowsTask(this, query, 1), continuation);
    }

    // Static accessors used by the query and write tasks.
    public static RoomDatabase getDb(final EpgDao_Impl impl) {
        return impl.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfEpgProgramEntity(final EpgDao_Impl impl) {
        return impl.__insertionAdapterOfEpgProgramEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteForPlaylist(final EpgDao_Impl impl) {
        return impl.__preparedStmtOfDeleteForPlaylist;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteStaged(final EpgDao_Impl impl) {
        return impl.__preparedStmtOfDeleteStaged;
    }

    public static SharedSQLiteStatement getPreparedStmtOfMovePlaylist(final EpgDao_Impl impl) {
        return impl.__preparedStmtOfMovePlaylist;
    }
}
