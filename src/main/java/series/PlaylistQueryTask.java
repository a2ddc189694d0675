/*
 * Runs a prepared Room query on the database of a PlaylistDao_Impl and maps its rows into
 * PlaylistEntity values, looking each column up by name. Kind 0 and every kind above 1 return a
 * list of all rows, while kind 1 returns only the first row or null. Each branch closes its cursor
 * in finally; kinds 0 and 1 also release the statement there.
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.zalleno.data.db.PlaylistDao_Impl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PlaylistQueryTask implements Callable {
   /**
    * Chooses the row mapping in call() and the release path in finalize().
    */
   public final int kind;
   public final PlaylistDao_Impl dao;
   public final androidx.room.RoomSQLiteQuery statement;

   public PlaylistQueryTask(PlaylistDao_Impl playlistDao_Impl, androidx.room.RoomSQLiteQuery statement, int kind) {
      this.kind = kind;
      this.dao = playlistDao_Impl;
      this.statement = statement;
   }

   /**
    * Only kind 2 exactly calls statement.release() here, while call() sends every kind other than 0 and
    * 1 to its default branch.
    */
   @Override
   public void finalize() throws Throwable {
      switch (this.kind) {
         case 2:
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
            Cursor query = androidx.room.util.DBUtil.query(PlaylistDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               // Looking columns up by name keeps the mapping independent of the SELECT column
               // order; a missing column throws before any row is read, and the finally block
               // still cleans up.
               int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(query, "type");
               int urlIndex = CursorUtil.getColumnIndexOrThrow(query, "url");
               int usernameIndex = CursorUtil.getColumnIndexOrThrow(query, "username");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(query, "password");
               int epgUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "epgUrl");
               int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query, "createdAt");
               // The count is only a capacity hint; zero rows give an empty list.
               ArrayList arrayList = new ArrayList(query.getCount());
               while (query.moveToNext()) {
                  // username, password and epgUrl are checked with isNull so a NULL stays null;
                  // name, type and url are read directly, so a NULL there is rejected by the
                  // entity's non-null checks.
                  arrayList.add(new PlaylistEntity(query.getLong(idIndex), query.getString(nameIndex), query.getString(typeIndex), query.getString(urlIndex), query.isNull(usernameIndex) ? null : query.getString(usernameIndex), query.isNull(passwordIndex) ? null : query.getString(passwordIndex), query.isNull(epgUrlIndex) ? null : query.getString(epgUrlIndex), query.getLong(createdAtIndex)));
               }
               return arrayList;
            } finally {
               query.close();
               this.statement.release();
            }
         case 1:
            Cursor query2 = androidx.room.util.DBUtil.query(PlaylistDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(query2, "id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(query2, "name");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(query2, "type");
               int urlIndex = CursorUtil.getColumnIndexOrThrow(query2, "url");
               int usernameIndex = CursorUtil.getColumnIndexOrThrow(query2, "username");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(query2, "password");
               int epgUrlIndex = CursorUtil.getColumnIndexOrThrow(query2, "epgUrl");
               int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query2, "createdAt");
               // epgUrl starts as null and is overwritten only when the column is not NULL, giving
               // the same result as the isNull checks on username and password.
               String epgUrl = null;
               PlaylistEntity playlistEntity = null;
               // Only the first row is read: further rows are ignored, and an empty cursor returns
               // null.
               if (query2.moveToFirst()) {
                  long id = query2.getLong(idIndex);
                  String name = query2.getString(nameIndex);
                  String type = query2.getString(typeIndex);
                  String url = query2.getString(urlIndex);
                  String username = query2.isNull(usernameIndex) ? null : query2.getString(usernameIndex);
                  String password = query2.isNull(passwordIndex) ? null : query2.getString(passwordIndex);
                  if (!query2.isNull(epgUrlIndex)) {
                     epgUrl = query2.getString(epgUrlIndex);
                  }
                  playlistEntity = new PlaylistEntity(id, name, type, url, username, password, epgUrl, query2.getLong(createdAtIndex));
               }
               return playlistEntity;
            } finally {
               query2.close();
               this.statement.release();
            }
         default:
            Cursor query3 = androidx.room.util.DBUtil.query(PlaylistDao_Impl.getDb(this.dao), this.statement, false, null);
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(query3, "id");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(query3, "name");
               int typeIndex = CursorUtil.getColumnIndexOrThrow(query3, "type");
               int urlIndex = CursorUtil.getColumnIndexOrThrow(query3, "url");
               int usernameIndex = CursorUtil.getColumnIndexOrThrow(query3, "username");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(query3, "password");
               int epgUrlIndex = CursorUtil.getColumnIndexOrThrow(query3, "epgUrl");
               int createdAtIndex = CursorUtil.getColumnIndexOrThrow(query3, "createdAt");
               // This builds the same list as kind 0 and differs only in leaving statement.release() to
               // finalize().
               ArrayList arrayList2 = new ArrayList(query3.getCount());
               while (query3.moveToNext()) {
                  arrayList2.add(new PlaylistEntity(query3.getLong(idIndex), query3.getString(nameIndex), query3.getString(typeIndex), query3.getString(urlIndex), query3.isNull(usernameIndex) ? null : query3.getString(usernameIndex), query3.isNull(passwordIndex) ? null : query3.getString(passwordIndex), query3.isNull(epgUrlIndex) ? null : query3.getString(epgUrlIndex), query3.getLong(createdAtIndex)));
               }
               return arrayList2;
            } finally {
               // the statement is released in finalize() for this kind
               query3.close();
            }
      }
   }
}
