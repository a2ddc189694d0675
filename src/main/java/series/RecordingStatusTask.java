/*
 * Sets the status and message of one recording by binding them to parameters 1 and 2 of the DAO's
 * shared set-status statement and the id to parameter 3. It executes that inside a transaction
 * that commits only on success, then releases the statement in the outer finally.
 */
package series;

import app.zalleno.data.db.RecordingDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordingStatusTask implements Callable {
   public final RecordingDao_Impl dao;
   public final String status;
   public final String message;
   public final long id;

   public RecordingStatusTask(RecordingDao_Impl recordingDao_Impl, String status, String message, long id) {
      this.dao = recordingDao_Impl;
      this.status = status;
      this.message = message;
      this.id = id;
   }

   @Override
   public final Object call() {
      RecordingDao_Impl recordingDao_Impl = this.dao;
      SupportSQLiteStatement acquire = RecordingDao_Impl.getPreparedStmtOfSetStatus(recordingDao_Impl).acquire();
      // status goes through bindString and must be non-null, whereas a null message is stored as
      // SQL NULL.
      acquire.bindString(1, this.status);
      String message = this.message;
      if (message == null) {
         acquire.bindNull(2);
      } else {
         acquire.bindString(2, message);
      }
      // The affected-row count is not checked, so an unknown id changes nothing and call() still
      // returns Unit.
      acquire.bindLong(3, this.id);
      try {
         RecordingDao_Impl.getDb(recordingDao_Impl).beginTransaction();
         try {
            acquire.executeUpdateDelete();
            RecordingDao_Impl.getDb(recordingDao_Impl).setTransactionSuccessful();
         } finally {
            RecordingDao_Impl.getDb(recordingDao_Impl).endTransaction();
         }
      } finally {
         RecordingDao_Impl.getPreparedStmtOfSetStatus(recordingDao_Impl).release(acquire);
      }
      return Unit.INSTANCE;
   }
}
