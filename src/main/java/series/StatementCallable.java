/*
 * Runs one UPDATE through the shared prepared statements of NewEpisodesDao_Impl, as a Callable
 * that the caller can hand to an executor. The constructor fixes which statement runs through
 * markSeen. call acquires that statement, binds the stored ids and executes it inside a database
 * transaction. It then hands the statement back to its SharedSQLiteStatement.
 */
package series;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.zalleno.data.db.NewEpisodesDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * One write of NewEpisodesDao_Impl in its own transaction. The constructor picks the statement:
 * (Long, long, long) sets a series' lastModified, (long, long, String) marks an episode seen.
 */
public final class StatementCallable implements Callable {
    public final NewEpisodesDao_Impl dao;
    public final boolean markSeen;
    public final Long lastModified;
    public final long playlistId;
    public final long seriesId;
    public final String episodeId;

    public StatementCallable(NewEpisodesDao_Impl dao, Long lastModified, long playlistId, long seriesId) {
        this.dao = dao;
        this.markSeen = false;
        this.lastModified = lastModified;
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.episodeId = null;
    }

    /**
     * The overloads differ by their last parameter: a String episode id selects this one and sets
     * markSeen, while a long series id selects the other.
     */
    public StatementCallable(NewEpisodesDao_Impl dao, long playlistId, long seriesId, String episodeId) {
        this.dao = dao;
        this.markSeen = true;
        this.lastModified = null;
        this.playlistId = playlistId;
        this.seriesId = seriesId;
        this.episodeId = episodeId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement shared = markSeen ? NewEpisodesDao_Impl.getPreparedStmtOfMarkSeen(dao) : NewEpisodesDao_Impl.getPreparedStmtOfSetLastModified(dao);
        SupportSQLiteStatement statement = shared.acquire();
        if (markSeen) {
            // UPDATE series_episodes SET isNew = 0 WHERE playlistId = ? AND seriesId = ? AND episodeId = ?
            statement.bindLong(1, playlistId);
            statement.bindLong(2, seriesId);
            statement.bindString(3, episodeId);
        } else {
            // UPDATE series SET lastModified = ? WHERE playlistId = ? AND seriesId = ?
            if (lastModified == null) {
                // A null lastModified is written as SQL NULL rather than unboxed, which would
                // throw.
                statement.bindNull(1);
            } else {
                statement.bindLong(1, lastModified.longValue());
            }
            statement.bindLong(2, playlistId);
            statement.bindLong(3, seriesId);
        }
        try {
            NewEpisodesDao_Impl.getDb(dao).beginTransaction();
            try {
                // If the update throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the change back.
                statement.executeUpdateDelete();
                NewEpisodesDao_Impl.getDb(dao).setTransactionSuccessful();
            } finally {
                NewEpisodesDao_Impl.getDb(dao).endTransaction();
            }
        } finally {
            // The release is in finally so the shared statement can be acquired again even after a
            // failed update.
            shared.release(statement);
        }
        return Unit.INSTANCE;
    }
}
