/*
 * Runs one of two parameterless update-or-delete statements held by a NewEpisodesDao_Impl inside a
 * transaction: the prune-episodes statement for kind 0 and the prune-watches statement for any
 * other kind. Each branch acquires the shared statement, executes it, marks the transaction
 * successful and ends it in finally, then hands the statement back in an outer finally and returns
 * Unit.
 */
package series;

import app.zalleno.data.db.NewEpisodesDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EpisodesDeleteTask implements Callable {
   public final int kind;
   public final NewEpisodesDao_Impl dao;

   public EpisodesDeleteTask(NewEpisodesDao_Impl newEpisodesDao_Impl, int kind) {
      this.kind = kind;
      this.dao = newEpisodesDao_Impl;
   }

   @Override
   public final Object call() {
      switch (this.kind) {
         case 0:
            NewEpisodesDao_Impl newEpisodesDao_Impl = this.dao;
            // acquire() is paired with release() in the outer finally, so the shared statement
            // goes back even when beginTransaction or execution throws.
            SupportSQLiteStatement acquire = NewEpisodesDao_Impl.getPreparedStmtOfPruneEpisodes(newEpisodesDao_Impl).acquire();
            try {
               NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).beginTransaction();
               try {
                  acquire.executeUpdateDelete();
                  // Reached only if execution did not throw; without it endTransaction rolls the
                  // change back.
                  NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).setTransactionSuccessful();
               } finally {
                  NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl).endTransaction();
               }
            } finally {
               NewEpisodesDao_Impl.getPreparedStmtOfPruneEpisodes(newEpisodesDao_Impl).release(acquire);
            }
            return Unit.INSTANCE;
         default:
            NewEpisodesDao_Impl newEpisodesDao_Impl2 = this.dao;
            SupportSQLiteStatement acquire2 = NewEpisodesDao_Impl.getPreparedStmtOfPruneWatches(newEpisodesDao_Impl2).acquire();
            try {
               NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl2).beginTransaction();
               try {
                  // The affected-row count is discarded, so pruning nothing still completes
                  // normally.
                  acquire2.executeUpdateDelete();
                  NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl2).setTransactionSuccessful();
               } finally {
                  NewEpisodesDao_Impl.getDb(newEpisodesDao_Impl2).endTransaction();
               }
            } finally {
               NewEpisodesDao_Impl.getPreparedStmtOfPruneWatches(newEpisodesDao_Impl2).release(acquire2);
            }
            return Unit.INSTANCE;
      }
   }
}
