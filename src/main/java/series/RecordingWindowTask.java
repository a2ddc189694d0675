/*
 * Moves one recording's time window and sets its status and message in one statement: start and
 * end go to parameters 1 and 2, status to 3, message to 4 and the id to 5. Execution happens
 * inside a transaction that commits only if it does not throw, and the shared statement is
 * released in the outer finally.
 */
package series;

import app.zalleno.data.db.RecordingDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordingWindowTask implements Callable {
   public final RecordingDao_Impl dao;
   public final long startTime;
   public final long endTime;
   public final String status;
   public final String message;
   public final long id;

   public RecordingWindowTask(RecordingDao_Impl recordingDao_Impl, long startTime, long endTime, String status, String message, long id) {
      this.dao = recordingDao_Impl;
      this.startTime = startTime;
      this.endTime = endTime;
      this.status = status;
      this.message = message;
      this.id = id;
   }

   @Override
   public final Object call() {
      RecordingDao_Impl recordingDao_Impl = this.dao;
      SupportSQLiteStatement acquire = RecordingDao_Impl.getPreparedStmtOfSetWindow(recordingDao_Impl).acquire();
      // Start and end are bound exactly as given, with no ordering or range check in this task.
      acquire.bindLong(1, this.startTime);
      acquire.bindLong(2, this.endTime);
      // status must be non-null for bindString, while a null message becomes SQL NULL through
      // bindNull.
      acquire.bindString(3, this.status);
      String message = this.message;
      if (message == null) {
         acquire.bindNull(4);
      } else {
         acquire.bindString(4, message);
      }
      acquire.bindLong(5, this.id);
      try {
         RecordingDao_Impl.getDb(recordingDao_Impl).beginTransaction();
         try {
            // The affected-row count is ignored, so an unknown id leaves the table unchanged.
            acquire.executeUpdateDelete();
            RecordingDao_Impl.getDb(recordingDao_Impl).setTransactionSuccessful();
         } finally {
            RecordingDao_Impl.getDb(recordingDao_Impl).endTransaction();
         }
      } finally {
         RecordingDao_Impl.getPreparedStmtOfSetWindow(recordingDao_Impl).release(acquire);
      }
      return Unit.INSTANCE;
   }
}
