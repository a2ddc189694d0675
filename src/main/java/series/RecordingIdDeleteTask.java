/*
 * Runs one of two prepared statements of RecordingDao_Impl that each take a single id, inside its
 * own transaction, and returns Unit.INSTANCE. Kind 0 selects the purge-canceled statement and any
 * other value selects the delete-rule statement. The id is bound to placeholder 1 before the
 * transaction opens.
 */
package series;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import app.zalleno.data.db.RecordingDao_Impl;

import java.util.concurrent.Callable;

/**
 * Runs one of two prepared recording statements, bound with a single id,
 * inside a transaction. {@code kind} picks the statement.
 */
public final class RecordingIdDeleteTask implements Callable<Object> {
  public final int kind;

  public final RecordingDao_Impl dao;

  /**
   * This is the only bound value, and both statements use it, so what it identifies depends on
   * kind.
   */
  public final long id;

  public RecordingIdDeleteTask(final RecordingDao_Impl dao, final long id, final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.id = id;
  }

  @Override
  public Object call() {
    // Only 0 is tested, so every other kind reaches callDeleteRuleById.
    switch (kind) {
      case 0:
        return callPurgeCanceled();
      default:
        return callDeleteRuleById();
    }
  }

  private Unit callPurgeCanceled() {
    final SupportSQLiteStatement _stmt = RecordingDao_Impl.getPreparedStmtOfPurgeCanceled(dao).acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      RecordingDao_Impl.getDb(dao).beginTransaction();
      try {
        // A thrown error skips setTransactionSuccessful, so endTransaction rolls back, and the
        // release in the outer finally still runs.
        _stmt.executeUpdateDelete();
        RecordingDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        RecordingDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      RecordingDao_Impl.getPreparedStmtOfPurgeCanceled(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }

  private Unit callDeleteRuleById() {
    final SupportSQLiteStatement _stmt = RecordingDao_Impl.getPreparedStmtOfDeleteRule(dao).acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      RecordingDao_Impl.getDb(dao).beginTransaction();
      try {
        // The same pattern applies here: commit is marked only after the update returns, and
        // release follows in the outer finally.
        _stmt.executeUpdateDelete();
        RecordingDao_Impl.getDb(dao).setTransactionSuccessful();
      } finally {
        RecordingDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      RecordingDao_Impl.getPreparedStmtOfDeleteRule(dao).release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
