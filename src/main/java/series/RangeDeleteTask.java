/*
 * Runs one of three parameterized write statements on a Room database inside a transaction and
 * returns Unit.INSTANCE. The constructor stores a target DAO, two long arguments and a kind.
 * call() then routes by kind to one method, which acquires the matching prepared statement, binds
 * startTime to placeholder 1 and endTime to placeholder 2, runs it, commits, and hands the
 * statement back.
 */
package series;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.zalleno.data.db.EpgDao_Impl;
import app.zalleno.data.db.RecordingDao_Impl;

import java.util.concurrent.Callable;

/**
 * Runs one of three prepared statements, each bound with two long arguments,
 * inside a transaction. {@code kind} picks the DAO and the statement.
 */
public final class RangeDeleteTask implements Callable<Object> {
  /**
   * Selects the branch in call(). Kinds 0 and 1 need target to be a RecordingDao_Impl; any other
   * value needs an EpgDao_Impl, or the cast throws ClassCastException.
   */
  public final int kind;

  public final Object target;

  public final long startTime;

  public final long endTime;

  public RangeDeleteTask(final Object target, final long startTime, final long endTime, final int kind) {
    this.kind = kind;
    this.target = target;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public Object call() {
    // Only 0 and 1 are tested, so kind 2, 7 or -1 all run the EPG statement.
    switch (kind) {
      case 0:
        return callRecordingByChannel();
      case 1:
        return callRuleByChannel();
      default:
        return callEpgByPlaylist();
    }
  }

  private Unit callRecordingByChannel() {
    final RecordingDao_Impl dao = (RecordingDao_Impl) target;
    final SupportSQLiteStatement _stmt = RecordingDao_Impl.getPreparedStmtOfSetChannel(dao).acquire();
    int _argIndex = 1;
    // SQLite placeholders count from 1, so startTime fills the first ? and endTime the second.
    // Both are bound before the transaction opens.
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    try {
      RecordingDao_Impl.getDb(dao).beginTransaction();
      try {
        // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the change
        // back.
        _stmt.executeUpdateDelete();
        RecordingDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        RecordingDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      // This sits in the outer finally, so the statement goes back to its holder even when
      // beginTransaction or the update fails.
      RecordingDao_Impl.getPreparedStmtOfSetChannel(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }

  private Unit callRuleByChannel() {
    final RecordingDao_Impl dao = (RecordingDao_Impl) target;
    final SupportSQLiteStatement _stmt = RecordingDao_Impl.getPreparedStmtOfSetRuleChannel(dao).acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    try {
      RecordingDao_Impl.getDb(dao).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        RecordingDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      RecordingDao_Impl.getPreparedStmtOfSetRuleChannel(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }

  private Unit callEpgByPlaylist() {
    final EpgDao_Impl dao = (EpgDao_Impl) target;
    final SupportSQLiteStatement _stmt = EpgDao_Impl.getPreparedStmtOfMovePlaylist(dao).acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, endTime);
    try {
      EpgDao_Impl.getDb(dao).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        EpgDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        EpgDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      EpgDao_Impl.getPreparedStmtOfMovePlaylist(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
