/*
 * Implements ChannelDao over the channels table, with one read that also looks into epg_programs.
 * A one-shot read builds a RoomSQLiteQuery, binds its arguments in placeholder order and passes it
 * to CoroutinesRoom.execute together with a ChannelQueryCallable, whose integer kind chooses how
 * the cursor becomes a result. Flow reads go through createFlow instead and re-run whenever a
 * listed table changes. Writes run with the transaction flag set and go through small task
 * objects, which reach this instance's database, insertion adapter and three shared statements
 * through the static accessors at the end.
 */
package app.zalleno.data.db;

import series.ChannelDao;
import series.ChannelEntity;
import series.ChannelQueryCallable;
import series.DeleteAllTask;
import series.IdStatementCallable;
import series.InsertAdapter;
import series.TransactionCallable;
import series.ReplaceForPlaylistBlock;
import series.UpdateFlagsTask;
import series.WriteStatement;

import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabaseKt;

import kotlinx.coroutines.flow.Flow;

public final class ChannelDao_Impl implements ChannelDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfChannelEntity;
    private final SharedSQLiteStatement __preparedStmtOfClearFavorites;
    private final SharedSQLiteStatement __preparedStmtOfDeleteForPlaylist;
    private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

    /**
     * The integer given to InsertAdapter and to each WriteStatement selects the statement it
     * holds. The write tasks fetch each statement back through its accessor, so WriteStatement
     * kinds 0, 1 and 2 must stay paired with the fields they fill.
     */
    public ChannelDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfChannelEntity = new InsertAdapter(db, 0);
        this.__preparedStmtOfDeleteForPlaylist = new WriteStatement(db, 0);
        this.__preparedStmtOfSetFavorite = new WriteStatement(db, 1);
        this.__preparedStmtOfClearFavorites = new WriteStatement(db, 2);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // series.ChannelDao
    public Object archiveDays(long playlistId, Continuation continuation) {
        // Returns one row per EPG channel id, carrying the largest archive depth among this
        // playlist's channels that share that id. Channels with no EPG id, or with archiveDays of
        // 0 or less, are left out. Example: two channels mapped to one id with 3 and 7 days give a
        // single row with days 7.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT epgChannelId, MAX(archiveDays) AS days FROM channels WHERE playlistId = ? AND archiveDays > 0 AND epgChannelId IS NOT NULL GROUP BY epgChannelId", 1);
        query.bindLong(1, playlistId);
        // false means no transaction is opened for the read. The CancellationSignal lets Room
        // cancel the cursor query when the calling coroutine is cancelled.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 0), continuation);
    }

    @Override // series.ChannelDao
    public Object clearFavorites(Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new DeleteAllTask(0, this), continuation);
    }

    @Override // series.ChannelDao
    public Object countForPlaylist(long playlistId, Continuation continuation) {
        // COUNT(*) yields one row even when nothing matches, so an unknown playlistId gives a
        // count of 0.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM channels WHERE playlistId = ?", 1);
        query.bindLong(1, playlistId);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 3), continuation);
    }

    @Override // series.ChannelDao
    public Object deleteForPlaylist(long playlistId, Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new IdStatementCallable(this, playlistId, 0), continuation);
    }

    @Override // series.ChannelDao
    public Object favOnlyRows(Continuation continuation) {
        // Same six columns as favRows, narrowed to favorite channels across all playlists.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, playlistId, name, streamUrl, epgChannelId, isFavorite FROM channels WHERE isFavorite = 1", 0);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 2), continuation);
    }

    @Override // series.ChannelDao
    public Object favRows(Continuation continuation) {
        // Reads every channel in every playlist; isFavorite is returned on each row rather than
        // used as a filter.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, playlistId, name, streamUrl, epgChannelId, isFavorite FROM channels", 0);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 1), continuation);
    }

    @Override // series.ChannelDao
    public Object favoriteUrls(long playlistId, Continuation continuation) {
        // There is no DISTINCT, so two favorite channels with the same stream URL return that URL
        // twice.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT streamUrl FROM channels WHERE playlistId = ? AND isFavorite = 1", 1);
        query.bindLong(1, playlistId);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 11), continuation);
    }

    @Override // series.ChannelDao
    public Object forPlaylist(long playlistId, Continuation continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ?", 1);
        query.bindLong(1, playlistId);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 5), continuation);
    }

    @Override // series.ChannelDao
    public Object getById(long id, Continuation continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE id = ?", 1);
        query.bindLong(1, id);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 4), continuation);
    }

    @Override // series.ChannelDao
    public Object inGroup(long playlistId, String groupTitle, Continuation continuation) {
        // IS instead of = lets a null groupTitle match channels whose groupTitle is NULL, because
        // with = any comparison against NULL is never true and the query would return nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE playlistId = ? AND groupTitle IS ? ORDER BY position", 2);
        query.bindLong(1, playlistId);
        if (groupTitle == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, groupTitle);
        }
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 6), continuation);
    }

    @Override // series.ChannelDao
    public Object insertAll(List<ChannelEntity> list, Continuation continuation) {
        // The transaction flag makes the task's insert of the whole list commit or roll back
        // together.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new TransactionCallable(this, 0, list), continuation);
    }

    @Override // series.ChannelDao
    public Flow observeAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels ORDER BY playlistId, position", 0);
        // Emits the full ordered list when collected and again each time the channels table
        // changes.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"channels"}, new ChannelQueryCallable(this, query, 8));
    }

    @Override // series.ChannelDao
    public Flow observeAllWithNow(long now) {
        // All seven placeholders take the same value of now. The three now subqueries share one
        // filter and one order, so nowTitle, nowStart and nowStop come from a single program: the
        // latest-starting one with start <= now < stop. nextTitle comes from the earliest program
        // that starts strictly after now. Example, with now 1000, program A from 900 to 1100 and B
        // from 1100 to 1200: the row gets A, 900, 1100 and B. When nothing is airing, the three
        // now columns are NULL.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT c.*,\n            (SELECT p.title FROM epg_programs p WHERE p.epgChannelId = c.epgChannelId\n                AND p.playlistId = c.playlistId AND p.start <= ? AND p.stop > ? ORDER BY p.start DESC LIMIT 1) AS nowTitle,\n            (SELECT p.start FROM epg_programs p WHERE p.epgChannelId = c.epgChannelId\n                AND p.playlistId = c.playlistId AND p.start <= ? AND p.stop > ? ORDER BY p.start DESC LIMIT 1) AS nowStart,\n            (SELECT p.stop FROM epg_programs p WHERE p.epgChannelId = c.epgChannelId\n                AND p.playlistId = c.playlistId AND p.start <= ? AND p.stop > ? ORDER BY p.start DESC LIMIT 1) AS nowStop,\n            (SELECT p.title FROM epg_programs p WHERE p.epgChannelId = c.epgChannelId\n                AND p.playlistId = c.playlistId AND p.start > ? ORDER BY p.start LIMIT 1) AS nextTitle\n        FROM channels c\n        ORDER BY c.playlistId, c.position\n        ", 7);
        query.bindLong(1, now);
        query.bindLong(2, now);
        query.bindLong(3, now);
        query.bindLong(4, now);
        query.bindLong(5, now);
        query.bindLong(6, now);
        query.bindLong(7, now);
        // Watches both tables, so EPG changes refresh the rows too. now stays at the value bound
        // above on every re-run, so showing a later instant needs a new Flow.
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"epg_programs", "channels"}, new ChannelQueryCallable(this, query, 9));
    }

    @Override // series.ChannelDao
    public Flow observeFavoriteIds() {
        // Sorted by id so that the same set of favorites produces the same list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM channels WHERE isFavorite = 1 ORDER BY id", 0);
        return androidx.room.CoroutinesRoom.createFlow(this.__db, false, new String[]{"channels"}, new ChannelQueryCallable(this, query, 7));
    }

    @Override // series.ChannelDao
    public Object replaceForPlaylist(final long playlistId, final List<ChannelEntity> list, Continuation continuation) {
        // withTransaction keeps one transaction open across the block's suspending steps, so the
        // replacement for this playlist commits or rolls back as a whole.
        return RoomDatabaseKt.withTransaction(this.__db, new ReplaceForPlaylistBlock(this, playlistId, list, 0), continuation);
    }

    public Object search(String pattern, int limit, Continuation continuation) {
        // GLOB matches case-sensitively with the * and ? wildcards, and the pattern is bound
        // unchanged, so the caller supplies the wildcards; for example, *News* finds names that
        // contain News.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE name GLOB ? ORDER BY name LIMIT ?", 2);
        query.bindString(1, pattern);
        query.bindLong(2, limit);
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new ChannelQueryCallable(this, query, 10), continuation);
    }

    @Override // series.ChannelDao
    public Object setFavorite(long id, boolean favorite, Continuation continuation) {
        // The flag and the id go to the update task, which runs inside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true, new UpdateFlagsTask(this, favorite, id, 0), continuation);
    }

    /**
     * The transaction body of replaceForPlaylist, run by ReplaceForPlaylistBlock kind 0.
     */
    public static Object invokeReplaceForPlaylist(final ChannelDao_Impl impl, final long playlistId, final List list, final Continuation continuation) {
        // Runs the interface's static body with this impl, inside the transaction that
        // replaceForPlaylist opened.
        return ChannelDao.replaceForPlaylist(impl, playlistId, list, continuation);
    }

    // Static accessors used by the query and write tasks.
    public static RoomDatabase getDb(final ChannelDao_Impl impl) {
        return impl.__db;
    }

    /**
     * Each accessor returns the single object built in the constructor, so all tasks share one
     * adapter and one statement per kind.
     */
    public static EntityInsertionAdapter getInsertionAdapterOfChannelEntity(final ChannelDao_Impl impl) {
        return impl.__insertionAdapterOfChannelEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfClearFavorites(final ChannelDao_Impl impl) {
        return impl.__preparedStmtOfClearFavorites;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteForPlaylist(final ChannelDao_Impl impl) {
        return impl.__preparedStmtOfDeleteForPlaylist;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetFavorite(final ChannelDao_Impl impl) {
        return impl.__preparedStmtOfSetFavorite;
    }
}
