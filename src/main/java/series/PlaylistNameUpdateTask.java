/*
 * Renames one playlist by binding the new name to parameter 1 and the id to parameter 2 of the
 * DAO's shared rename statement, then executing it in a transaction that commits only if execution
 * does not throw. The statement goes back to the DAO in the outer finally and call() returns Unit.
 */
package series;

import app.zalleno.data.db.PlaylistDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlaylistNameUpdateTask implements Callable {
   public final PlaylistDao_Impl dao;
   public final String name;
   public final long id;

   public PlaylistNameUpdateTask(PlaylistDao_Impl playlistDao_Impl, String name, long id) {
      this.dao = playlistDao_Impl;
      this.name = name;
      this.id = id;
   }

   @Override
   public final Object call() {
      PlaylistDao_Impl playlistDao_Impl = this.dao;
      SupportSQLiteStatement acquire = PlaylistDao_Impl.getPreparedStmtOfRename(playlistDao_Impl).acquire();
      // bindString does not accept null, so name must be non-null here.
      acquire.bindString(1, this.name);
      acquire.bindLong(2, this.id);
      try {
         PlaylistDao_Impl.getDb(playlistDao_Impl).beginTransaction();
         try {
            // The affected-row count is ignored, so an unknown id changes nothing and still
            // returns Unit.
            acquire.executeUpdateDelete();
            PlaylistDao_Impl.getDb(playlistDao_Impl).setTransactionSuccessful();
         } finally {
            PlaylistDao_Impl.getDb(playlistDao_Impl).endTransaction();
         }
      } finally {
         PlaylistDao_Impl.getPreparedStmtOfRename(playlistDao_Impl).release(acquire);
      }
      return Unit.INSTANCE;
   }
}
