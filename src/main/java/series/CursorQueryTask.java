/*
 * Runs a prepared Room query against the database of a NewEpisodesDao_Impl and turns every cursor
 * row into a list element, with kind choosing among four row shapes: EpisodeRow, plain strings,
 * SeriesWatchEntity or SeriesStamp. call() opens the cursor with DBUtil.query, sizes the list from
 * getCount(), walks the rows with moveToNext() and closes the cursor in finally, so a mapping
 * error still frees it. The statement and dao are fixed at construction and shared by call() and
 * finalize(), which split the job of releasing the statement by kind.
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.zalleno.data.db.NewEpisodesDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps one query's rows into a list, and kind picks the row shape. Kind 0 leaves statement.release() to
 * finalize(), while the other kinds call it after closing the cursor.
 */
public final class CursorQueryTask implements Callable {
   /**
    * Selects both the row mapping in call() and whether finalize() releases the statement; any
    * value other than 0, 1 or 2 takes the SeriesStamp branch.
    */
   public final int kind;
   public final NewEpisodesDao_Impl dao;
   /**
    * Query whose arguments are bound by whoever builds the task; release() hands it back to Room's
    * shared query pool.
    */
   public final androidx.room.RoomSQLiteQuery statement;

   public CursorQueryTask(NewEpisodesDao_Impl newEpisodesDao_Impl, androidx.room.RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = newEpisodesDao_Impl;
      this.statement = statement;
   }

   @Override
   public void finalize() throws Throwable {
      // finalize() runs on the garbage collector's finalizer thread rather than in call(), so for
      // kind 0 the statement stays held until this object is collected.
      switch (this.kind) {
         case 0:
            this.statement.release();
            return;
         default:
            super.finalize();
            return;
      }
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            Cursor query = androidx.room.util.DBUtil.query(NewEpisodesDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               // The count is only a capacity hint; an empty result yields an empty list, never
               // null.
               ArrayList arrayList = new ArrayList(query.getCount());
               while (query.moveToNext()) {
                  // Columns are read by position 0 to 4, so they must match the SELECT order; only
                  // column 4 is checked with isNull and passed on as null.
                  arrayList.add(new EpisodeRow(query.getLong(0), query.getLong(1), query.getString(2), query.getString(3), query.isNull(4) ? null : query.getString(4)));
               }
               return arrayList;
            } finally {
               // the statement is released in finalize() for this kind
               query.close();
            }
         case 1:
            Cursor query2 = androidx.room.util.DBUtil.query(NewEpisodesDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               ArrayList arrayList2 = new ArrayList(query2.getCount());
               while (query2.moveToNext()) {
                  arrayList2.add(query2.getString(0));
               }
               return arrayList2;
            } finally {
               query2.close();
               this.statement.release();
            }
         case 2:
            Cursor query3 = androidx.room.util.DBUtil.query(NewEpisodesDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               // Columns are found by name, so a missing column throws before any row is read, and
               // the finally block still closes the cursor and releases the statement.
               int playlistIdIndex = CursorUtil.getColumnIndexOrThrow(query3, "playlistId");
               int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(query3, "seriesId");
               int checkedAtIndex = CursorUtil.getColumnIndexOrThrow(query3, "checkedAt");
               int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(query3, "lastModified");
               ArrayList arrayList3 = new ArrayList(query3.getCount());
               while (query3.moveToNext()) {
                  // A NULL lastModified becomes a null Long rather than a number, so an absent
                  // value stays distinct from a stored 0.
                  arrayList3.add(new SeriesWatchEntity(query3.getLong(playlistIdIndex), query3.getLong(seriesIdIndex), query3.getLong(checkedAtIndex), query3.isNull(lastModifiedIndex) ? null : Long.valueOf(query3.getLong(lastModifiedIndex))));
               }
               return arrayList3;
            } finally {
               query3.close();
               this.statement.release();
            }
         default:
            Cursor query4 = androidx.room.util.DBUtil.query(NewEpisodesDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               ArrayList arrayList4 = new ArrayList(query4.getCount());
               while (query4.moveToNext()) {
                  // Reads by position: two longs and a third column that maps NULL to a null Long,
                  // so a row (7, 12, NULL) becomes SeriesStamp(7, 12, null).
                  arrayList4.add(new SeriesStamp(query4.getLong(0), query4.getLong(1), query4.isNull(2) ? null : Long.valueOf(query4.getLong(2))));
               }
               return arrayList4;
            } finally {
               query4.close();
               this.statement.release();
            }
      }
   }
}
