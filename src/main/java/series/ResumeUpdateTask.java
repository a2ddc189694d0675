/*
 * Runs one of two three-parameter update statements in a transaction, chosen by kind, which each
 * constructor fixes: the RecordingDao_Impl constructor sets kind 0 and the SeriesDao_Impl
 * constructor sets kind 1. The dao field is typed Object and cast back in call() according to
 * kind, so the cast always matches the DAO that was passed in. Both branches release the acquired
 * statement in an outer finally and return Unit.
 */
package series;

import app.zalleno.data.db.RecordingDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ResumeUpdateTask implements Callable {
   public final int kind;
   /**
    * Holds either DAO type; only the branch matching kind casts it.
    */
   public final Object dao;
   public final long recordingId;
   public final boolean enabled;
   public final long positionMs;

   /**
    * This constructor takes enabled before recordingId, the reverse of the RecordingDao_Impl
    * constructor, and sets kind 1.
    */
   public ResumeUpdateTask(SeriesDao_Impl seriesDao_Impl, boolean enabled, long recordingId, long positionMs) {
      this.kind = 1;
      this.dao = seriesDao_Impl;
      this.enabled = enabled;
      this.recordingId = recordingId;
      this.positionMs = positionMs;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            RecordingDao_Impl recordingDao_Impl = (RecordingDao_Impl) this.dao;
            SupportSQLiteStatement acquire = RecordingDao_Impl.getPreparedStmtOfSetResume(recordingDao_Impl).acquire();
            acquire.bindLong(1, this.recordingId);
            // SQLite has no boolean type, so the flag is stored as 1 or 0. Kind 0 binds
            // recordingId, flag, position in that order, so (42, true, 90000) binds 42, 1, 90000.
            acquire.bindLong(2, this.enabled ? 1 : 0);
            acquire.bindLong(3, this.positionMs);
            try {
               RecordingDao_Impl.getDb(recordingDao_Impl).beginTransaction();
               try {
                  acquire.executeUpdateDelete();
                  RecordingDao_Impl.getDb(recordingDao_Impl).setTransactionSuccessful();
               } finally {
                  RecordingDao_Impl.getDb(recordingDao_Impl).endTransaction();
               }
            } finally {
               RecordingDao_Impl.getPreparedStmtOfSetResume(recordingDao_Impl).release(acquire);
            }
            return Unit.INSTANCE;
         default:
            SeriesDao_Impl seriesDao_Impl = (SeriesDao_Impl) this.dao;
            SupportSQLiteStatement acquire2 = SeriesDao_Impl.getPreparedStmtOfSetFavorite_1(seriesDao_Impl).acquire();
            // This branch binds the flag first, then recordingId and positionMs, so the same
            // fields land in different slots than in kind 0; (true, 42, 90000) binds 1, 42, 90000.
            acquire2.bindLong(1, this.enabled ? 1 : 0);
            acquire2.bindLong(2, this.recordingId);
            acquire2.bindLong(3, this.positionMs);
            try {
               SeriesDao_Impl.getDb(seriesDao_Impl).beginTransaction();
               try {
                  acquire2.executeUpdateDelete();
                  SeriesDao_Impl.getDb(seriesDao_Impl).setTransactionSuccessful();
               } finally {
                  SeriesDao_Impl.getDb(seriesDao_Impl).endTransaction();
               }
            } finally {
               SeriesDao_Impl.getPreparedStmtOfSetFavorite_1(seriesDao_Impl).release(acquire2);
            }
            return Unit.INSTANCE;
      }
   }

   /**
    * Sets kind 0 so that call() casts dao to RecordingDao_Impl and uses the set-resume statement.
    */
   public ResumeUpdateTask(RecordingDao_Impl recordingDao_Impl, long recordingId, boolean enabled, long positionMs) {
      this.kind = 0;
      this.dao = recordingDao_Impl;
      this.recordingId = recordingId;
      this.enabled = enabled;
      this.positionMs = positionMs;
   }
}
