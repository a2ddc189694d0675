/*
 * Implements the recording DAO over Room for two tables, recordings and recording_rules. Each read
 * builds a RoomSQLiteQuery and passes it to RecordingQueryTask with an integer that differs per
 * query, either as a one-shot suspend call or as a Flow that re-runs when its table changes. Each
 * write hands a dedicated task to CoroutinesRoom.execute with the transaction flag set, so every
 * write runs inside a transaction. Two insertion adapters, one update adapter and nine shared
 * statements are built once in the constructor and exposed through public static getters.
 */
package app.zalleno.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.CoroutinesRoom;

import series.InsertAdapter;
import series.RangeDeleteTask;
import series.RecordingClearTask;
import series.RecordingDao;
import series.RecordingEntity;
import series.RecordingEntityUpdateAdapter;
import series.RecordingIdDeleteTask;
import series.RecordingInsertTask;
import series.RecordingQueryTask;
import series.RecordingRuleEntity;
import series.RecordingStatusTask;
import series.RecordingWindowTask;
import series.ResumeUpdateTask;
import series.TransactionCallable;
import series.WriteStatement;

import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public final class RecordingDao_Impl implements RecordingDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfRecordingEntity;

    private final EntityInsertionAdapter __insertionAdapterOfRecordingRuleEntity;

    /**
     * Built from its own class, RecordingEntityUpdateAdapter, rather than from the numbered
     * InsertAdapter used for the two insertion adapters.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecordingEntity;

    private final SharedSQLiteStatement __preparedStmtOfSetWindow;

    private final SharedSQLiteStatement __preparedStmtOfSetStatus;

    private final SharedSQLiteStatement __preparedStmtOfSetResume;

    private final SharedSQLiteStatement __preparedStmtOfSetChannel;

    private final SharedSQLiteStatement __preparedStmtOfPurgeCanceled;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteRule;

    private final SharedSQLiteStatement __preparedStmtOfSetRuleChannel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRules;

    /**
     * Statement numbers do not follow field order: the three rule statements take 13 to 15 and the
     * six recording statements take 16 to 21, so keep each field paired with its own number when
     * adding one.
     */
    public RecordingDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecordingEntity = new InsertAdapter(__db, 5);
        this.__insertionAdapterOfRecordingRuleEntity = new InsertAdapter(__db, 6);
        this.__updateAdapterOfRecordingEntity = new RecordingEntityUpdateAdapter(__db);
        this.__preparedStmtOfSetWindow = new WriteStatement(__db, 16);
        this.__preparedStmtOfSetStatus = new WriteStatement(__db, 17);
        this.__preparedStmtOfSetResume = new WriteStatement(__db, 18);
        this.__preparedStmtOfSetChannel = new WriteStatement(__db, 19);
        this.__preparedStmtOfPurgeCanceled = new WriteStatement(__db, 20);
        this.__preparedStmtOfDeleteAll = new WriteStatement(__db, 21);
        this.__preparedStmtOfDeleteRule = new WriteStatement(__db, 13);
        this.__preparedStmtOfSetRuleChannel = new WriteStatement(__db, 14);
        this.__preparedStmtOfDeleteAllRules = new WriteStatement(__db, 15);
    }

    // Static accessors used by the query and write tasks.
    public static RoomDatabase getDb(final RecordingDao_Impl impl) {
        return impl.__db;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfRecordingEntity(final RecordingDao_Impl impl) {
        return impl.__insertionAdapterOfRecordingEntity;
    }

    public static EntityInsertionAdapter getInsertionAdapterOfRecordingRuleEntity(final RecordingDao_Impl impl) {
        return impl.__insertionAdapterOfRecordingRuleEntity;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteAll(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfDeleteAll;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteAllRules(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfDeleteAllRules;
    }

    public static SharedSQLiteStatement getPreparedStmtOfDeleteRule(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfDeleteRule;
    }

    public static SharedSQLiteStatement getPreparedStmtOfPurgeCanceled(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfPurgeCanceled;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetChannel(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfSetChannel;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetResume(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfSetResume;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetRuleChannel(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfSetRuleChannel;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetStatus(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfSetStatus;
    }

    public static SharedSQLiteStatement getPreparedStmtOfSetWindow(final RecordingDao_Impl impl) {
        return impl.__preparedStmtOfSetWindow;
    }

    public static EntityDeletionOrUpdateAdapter getUpdateAdapterOfRecordingEntity(final RecordingDao_Impl impl) {
        return impl.__updateAdapterOfRecordingEntity;
    }

    @Override
    public Flow observeAll() {
        // Canceled rows are hidden here but still returned by all(); the literal 'canceled' must
        // match the stored status text exactly, or the rows are not filtered.
        final String _sql = "SELECT * FROM recordings WHERE status != 'canceled' ORDER BY start";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Only the recordings table is watched, so rule changes never trigger a new emission here.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"recordings"}, new RecordingQueryTask(this, _statement, 0));
    }

    @Override
    public Object all(final Continuation $completion) {
        // Includes canceled rows, unlike observeAll, and orders by start ascending.
        final String _sql = "SELECT * FROM recordings ORDER BY start";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new RecordingQueryTask(this, _statement, 1), $completion);
    }

    @Override
    public Object get(final long id, final Continuation $completion) {
        final String _sql = "SELECT * FROM recordings WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Single placeholder bound at index 1; the task receives an empty cursor when no recording
        // has that id.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new RecordingQueryTask(this, _statement, 2), $completion);
    }

    @Override
    public Object insert(final RecordingEntity r, final Continuation $completion) {
        // insert and update share RecordingInsertTask and differ only in the trailing integer;
        // both run inside a transaction.
        return CoroutinesRoom.execute(__db, true, new RecordingInsertTask(this, r, 0), $completion);
    }

    @Override
    public Object update(final RecordingEntity r, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new RecordingInsertTask(this, r, 1), $completion);
    }

    @Override
    public Object delete(final List<Long> ids, final Continuation $completion) {
        // The whole id list goes to one task inside one transaction, so a failure partway through
        // rolls back every deletion already made.
        return CoroutinesRoom.execute(__db, true, new TransactionCallable(this, 6, ids), $completion);
    }

    @Override
    public Object setStatus(final long id, final String status, final String message,
            final Continuation $completion) {
        // The task receives status and message first and id last, the reverse of this signature's
        // order.
        return CoroutinesRoom.execute(__db, true, new RecordingStatusTask(this, status, message, id), $completion);
    }

    @Override
    public Object setWindow(final long id, final long start, final long end, final String status,
            final String message, final Continuation $completion) {
        // Status and message travel with the new start and end in one task, so the window and
        // status change commit together.
        return CoroutinesRoom.execute(__db, true, new RecordingWindowTask(this, start, end, status, message, id), $completion);
    }

    @Override
    public Object setResume(final long id, final long position, final boolean completed,
            final Continuation $completion) {
        // Position and completed flag go to ResumeUpdateTask ahead of id, keeping the tasks' habit
        // of taking the row id last.
        return CoroutinesRoom.execute(__db, true, new ResumeUpdateTask(this, position, completed, id), $completion);
    }

    @Override
    public Object setChannel(final long id, final long channelId,
            final Continuation $completion) {
        // setChannel and setRuleChannel share RangeDeleteTask, with channelId before id and a
        // trailing 0 here against 1 there.
        return CoroutinesRoom.execute(__db, true, new RangeDeleteTask(this, channelId, id, 0), $completion);
    }

    @Override
    public Object purgeCanceled(final long playlistId, final Continuation $completion) {
        // playlistId goes to RecordingIdDeleteTask in the same slot that deleteRule uses for a
        // rule id; only the trailing integer separates the two calls.
        return CoroutinesRoom.execute(__db, true, new RecordingIdDeleteTask(this, playlistId, 0), $completion);
    }

    @Override
    public Object deleteAll(final Continuation $completion) {
        // RecordingClearTask with 0 here and 1 in deleteAllRules; the integer alone picks which
        // task runs.
        return CoroutinesRoom.execute(__db, true, new RecordingClearTask(this, 0), $completion);
    }

    @Override
    public Flow observeRules() {
        // Oldest rule first by createdAt.
        final String _sql = "SELECT * FROM recording_rules ORDER BY createdAt";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only recording_rules, so changes to recordings do not re-emit this flow.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"recording_rules"}, new RecordingQueryTask(this, _statement, 3));
    }

    @Override
    public Object rules(final Continuation $completion) {
        final String _sql = "SELECT * FROM recording_rules ORDER BY createdAt";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new RecordingQueryTask(this, _statement, 4), $completion);
    }

    @Override
    public Object insertRule(final RecordingRuleEntity rule, final Continuation $completion) {
        // Shares TransactionCallable with delete, told apart by the number passed in.
        return CoroutinesRoom.execute(__db, true, new TransactionCallable(this, 5, rule), $completion);
    }

    @Override
    public Object deleteRule(final long id, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new RecordingIdDeleteTask(this, id, 1), $completion);
    }

    @Override
    public Object setRuleChannel(final long id, final long channelId,
            final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new RangeDeleteTask(this, channelId, id, 1), $completion);
    }

    @Override
    public Object deleteAllRules(final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new RecordingClearTask(this, 1), $completion);
    }

    /**
     * Reports that this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
