/*
 * Overwrites one playlist's name, username, password and guide url through the DAO's shared update
 * statement, binding them to parameters 1 to 4 and the id to parameter 5. The write runs in a
 * transaction that commits only when execution does not throw, and the statement is returned to
 * the DAO in the outer finally.
 */
package series;

import app.zalleno.data.db.PlaylistDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlaylistSecretsUpdateTask implements Callable {
   public final PlaylistDao_Impl dao;
   public final String name;
   public final String username;
   public final String password;
   public final String epgUrl;
   public final long id;

   public PlaylistSecretsUpdateTask(PlaylistDao_Impl playlistDao_Impl, String name, String username, String password, String epgUrl, long id) {
      this.dao = playlistDao_Impl;
      this.name = name;
      this.username = username;
      this.password = password;
      this.epgUrl = epgUrl;
      this.id = id;
   }

   @Override
   public final Object call() {
      PlaylistDao_Impl playlistDao_Impl = this.dao;
      SupportSQLiteStatement acquire = PlaylistDao_Impl.getPreparedStmtOfUpdateSecrets(playlistDao_Impl).acquire();
      // name uses bindString without a null check, so it must be non-null.
      acquire.bindString(1, this.name);
      String username = this.username;
      // bindString rejects null, so a null username is stored as SQL NULL through bindNull;
      // password and epgUrl below follow the same rule.
      if (username == null) {
         acquire.bindNull(2);
      } else {
         acquire.bindString(2, username);
      }
      String password = this.password;
      if (password == null) {
         acquire.bindNull(3);
      } else {
         acquire.bindString(3, password);
      }
      String epgUrl = this.epgUrl;
      if (epgUrl == null) {
         acquire.bindNull(4);
      } else {
         acquire.bindString(4, epgUrl);
      }
      acquire.bindLong(5, this.id);
      try {
         PlaylistDao_Impl.getDb(playlistDao_Impl).beginTransaction();
         try {
            // The affected-row count is ignored, so an unknown id leaves the table unchanged and
            // call() still returns Unit.
            acquire.executeUpdateDelete();
            PlaylistDao_Impl.getDb(playlistDao_Impl).setTransactionSuccessful();
         } finally {
            PlaylistDao_Impl.getDb(playlistDao_Impl).endTransaction();
         }
      } finally {
         PlaylistDao_Impl.getPreparedStmtOfUpdateSecrets(playlistDao_Impl).release(acquire);
      }
      return Unit.INSTANCE;
   }
}
