/*
 * Writes one RecordingEntity through the adapters of a RecordingDao_Impl inside a transaction:
 * kind 0 inserts it and returns the new row id, and any other kind updates the matching row and
 * returns Unit. Both branches begin the transaction first, mark it successful only after the
 * write, and end it in finally, so a thrown error rolls the write back.
 */
package series;

import app.zalleno.data.db.RecordingDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecordingInsertTask implements Callable {
   public final int kind;
   public final RecordingDao_Impl dao;
   public final RecordingEntity recording;

   public RecordingInsertTask(RecordingDao_Impl recordingDao_Impl, RecordingEntity recordingEntity, int kind) {
      this.kind = kind;
      this.dao = recordingDao_Impl;
      this.recording = recordingEntity;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            RecordingDao_Impl recordingDao_Impl = this.dao;
            RecordingDao_Impl.getDb(recordingDao_Impl).beginTransaction();
            Long id;
            try {
               // The id is captured inside the try but returned only after endTransaction, so a
               // failed insert throws instead of returning an id.
               id = RecordingDao_Impl.getInsertionAdapterOfRecordingEntity(recordingDao_Impl).insertAndReturnId(this.recording);
               RecordingDao_Impl.getDb(recordingDao_Impl).setTransactionSuccessful();
            } finally {
               RecordingDao_Impl.getDb(recordingDao_Impl).endTransaction();
            }
            return id;
         default:
            RecordingDao_Impl recordingDao_Impl2 = this.dao;
            RecordingDao_Impl.getDb(recordingDao_Impl2).beginTransaction();
            try {
               // The cast requires the DAO's update adapter to be a RecordingEntityUpdateAdapter;
               // any other type throws ClassCastException.
               RecordingEntityUpdateAdapter updateAdapter = (RecordingEntityUpdateAdapter) RecordingDao_Impl.getUpdateAdapterOfRecordingEntity(recordingDao_Impl2);
               RecordingEntity recordingEntity = this.recording;
               SupportSQLiteStatement acquire = updateAdapter.acquire();
               try {
                  updateAdapter.bind(acquire, recordingEntity);
                  // The affected-row count is discarded, so an entity with no matching row
                  // completes without error.
                  acquire.executeUpdateDelete();
               } finally {
                  // The statement is released before setTransactionSuccessful, so it is returned
                  // even when binding or execution throws.
                  updateAdapter.release(acquire);
               }
               RecordingDao_Impl.getDb(recordingDao_Impl2).setTransactionSuccessful();
            } finally {
               RecordingDao_Impl.getDb(recordingDao_Impl2).endTransaction();
            }
            return Unit.INSTANCE;
      }
   }
}
