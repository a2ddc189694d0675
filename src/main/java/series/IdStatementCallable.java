/*
 * Deletes rows for one id through a DAO's shared, precompiled statement, inside a database
 * transaction. The variant picks the DAO class that `dao` is cast to: 0 channel, 1 EPG, 2
 * playlist, 3 series, and any other value VOD. Each branch acquires the statement, binds `id` to
 * placeholder 1, and runs it between beginTransaction and endTransaction. It then releases the
 * statement in an outer finally and returns Kotlin's Unit.
 */
package series;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.zalleno.data.db.ChannelDao_Impl;
import app.zalleno.data.db.EpgDao_Impl;
import app.zalleno.data.db.PlaylistDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;
import app.zalleno.data.db.VodDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Runs a DAO's shared statement bound to a single id inside a transaction.
public final class IdStatementCallable implements Callable {
    /**
     * Selects the branch in call() and must match the runtime class of dao, or the cast there
     * throws ClassCastException; every value outside 0–3 takes the VOD branch.
     */
    public final int variant;
    /**
     * DAO whose static accessors supply both the statement and the database; typed as Object so
     * one class can serve every DAO type.
     */
    public final Object dao;
    /**
     * Value bound to placeholder 1; with id 5 the statement runs with ? = 5.
     */
    public final long id;

    public IdStatementCallable(final Object dao, final long id, final int variant) {
        this.variant = variant;
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            case 0: {
                final ChannelDao_Impl channelDao_Impl = (ChannelDao_Impl)this.dao;
                // acquire() hands out the DAO's cached compiled statement, or a fresh one if it is
                // in use. It must be given back in the outer finally, even when beginTransaction
                // or the update throws.
                final SupportSQLiteStatement statement = ChannelDao_Impl.getPreparedStmtOfDeleteForPlaylist(channelDao_Impl).acquire();
                // Binding happens before the transaction begins; only placeholder 1 is set.
                statement.bindLong(1, this.id);
                try {
                    // beginTransaction sits outside the inner try, so endTransaction runs only for
                    // a transaction that actually started.
                    ChannelDao_Impl.getDb(channelDao_Impl).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        // Marking success before endTransaction makes it commit; if
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls back.
                        ChannelDao_Impl.getDb(channelDao_Impl).setTransactionSuccessful();
                        // The affected-row count is dropped; both finally blocks still run after
                        // this return.
                        return Unit.INSTANCE;
                    }
                    finally {
                        ChannelDao_Impl.getDb(channelDao_Impl).endTransaction();
                    }
                }
                finally {
                    // Hands the statement back so a later acquire can reuse it instead of
                    // compiling another.
                    ChannelDao_Impl.getPreparedStmtOfDeleteForPlaylist(channelDao_Impl).release(statement);
                }
            }
            case 1: {
                final EpgDao_Impl epgDao_Impl = (EpgDao_Impl)this.dao;
                final SupportSQLiteStatement statement = EpgDao_Impl.getPreparedStmtOfDeleteForPlaylist(epgDao_Impl).acquire();
                statement.bindLong(1, this.id);
                try {
                    EpgDao_Impl.getDb(epgDao_Impl).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        EpgDao_Impl.getDb(epgDao_Impl).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        EpgDao_Impl.getDb(epgDao_Impl).endTransaction();
                    }
                }
                finally {
                    EpgDao_Impl.getPreparedStmtOfDeleteForPlaylist(epgDao_Impl).release(statement);
                }
            }
            case 2: {
                final PlaylistDao_Impl playlistDao_Impl = (PlaylistDao_Impl)this.dao;
                // The playlist branch uses the DAO's plain delete statement rather than a
                // delete-for-playlist one; id still fills its single placeholder.
                final SupportSQLiteStatement statement = PlaylistDao_Impl.getPreparedStmtOfDelete(playlistDao_Impl).acquire();
                statement.bindLong(1, this.id);
                try {
                    PlaylistDao_Impl.getDb(playlistDao_Impl).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        PlaylistDao_Impl.getDb(playlistDao_Impl).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        PlaylistDao_Impl.getDb(playlistDao_Impl).endTransaction();
                    }
                }
                finally {
                    PlaylistDao_Impl.getPreparedStmtOfDelete(playlistDao_Impl).release(statement);
                }
            }
            case 3: {
                final SeriesDao_Impl seriesDao_Impl = (SeriesDao_Impl)this.dao;
                final SupportSQLiteStatement statement = SeriesDao_Impl.getPreparedStmtOfDeleteForPlaylist(seriesDao_Impl).acquire();
                statement.bindLong(1, this.id);
                try {
                    SeriesDao_Impl.getDb(seriesDao_Impl).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        SeriesDao_Impl.getDb(seriesDao_Impl).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        SeriesDao_Impl.getDb(seriesDao_Impl).endTransaction();
                    }
                }
                finally {
                    SeriesDao_Impl.getPreparedStmtOfDeleteForPlaylist(seriesDao_Impl).release(statement);
                }
            }
            // Catch-all: any variant other than 0–3, negatives included, casts dao to the VOD DAO.
            default: {
                final VodDao_Impl vodDao_Impl = (VodDao_Impl)this.dao;
                final SupportSQLiteStatement statement = VodDao_Impl.getPreparedStmtOfDeleteForPlaylist(vodDao_Impl).acquire();
                statement.bindLong(1, this.id);
                try {
                    VodDao_Impl.getDb(vodDao_Impl).beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        VodDao_Impl.getDb(vodDao_Impl).setTransactionSuccessful();
                        return Unit.INSTANCE;
                    }
                    finally {
                        VodDao_Impl.getDb(vodDao_Impl).endTransaction();
                    }
                }
                finally {
                    VodDao_Impl.getPreparedStmtOfDeleteForPlaylist(vodDao_Impl).release(statement);
                }
            }
        }
    }
}
