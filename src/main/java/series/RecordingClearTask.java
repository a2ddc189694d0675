/*
 * Clears recording data through one of two argument-less prepared statements of RecordingDao_Impl,
 * each run in its own transaction. Kind 0 picks the delete-all statement and any other value picks
 * the delete-all-rules statement; both return Unit.INSTANCE.
 */
package series;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.zalleno.data.db.RecordingDao_Impl;

import java.util.concurrent.Callable;

/**
 * Runs one of two argument-less prepared recording statements inside a
 * transaction. {@code kind} picks the statement.
 */
public final class RecordingClearTask implements Callable<Object> {
  public final int kind;

  public final RecordingDao_Impl dao;

  public RecordingClearTask(final RecordingDao_Impl dao, final int kind) {
    this.kind = kind;
    this.dao = dao;
  }

  @Override
  public Object call() {
    // Only 0 is tested, so kind 1, -1 or 5 all run callDeleteAllRules.
    switch (kind) {
      case 0:
        return callDeleteAll();
      default:
        return callDeleteAllRules();
    }
  }

  private Unit callDeleteAll() {
    final SupportSQLiteStatement _stmt = RecordingDao_Impl.getPreparedStmtOfDeleteAll(dao).acquire();
    try {
      RecordingDao_Impl.getDb(dao).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Success is marked only after the statement returns, so an error thrown by it leaves
        // endTransaction to roll back.
        RecordingDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        RecordingDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      // Returns the statement to its holder whether or not the transaction committed.
      RecordingDao_Impl.getPreparedStmtOfDeleteAll(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }

  private Unit callDeleteAllRules() {
    final SupportSQLiteStatement _stmt = RecordingDao_Impl.getPreparedStmtOfDeleteAllRules(dao).acquire();
    try {
      RecordingDao_Impl.getDb(dao).beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        RecordingDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        RecordingDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      RecordingDao_Impl.getPreparedStmtOfDeleteAllRules(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
