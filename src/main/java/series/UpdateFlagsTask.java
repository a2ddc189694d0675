/*
 * Sets or clears the favorite flag on one item as a Callable, using kind to pick the channel,
 * series or VOD DAO. Each branch binds the flag and the id to that DAO's prepared statement, runs
 * it inside a transaction on the DAO's database, releases the statement and returns Unit.INSTANCE.
 */
package series;

import app.zalleno.data.db.ChannelDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;
import app.zalleno.data.db.VodDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateFlagsTask implements Callable {
    // Selects which DAO the update runs against: 0 channels, 1 series, otherwise VOD.
    public final int kind;
    /**
     * This must be the DAO type that kind selects, or the cast in call fails.
     */
    public final Object dao;
    /**
     * Bound as the integer 1 for true or 0 for false.
     */
    public final boolean favorite;
    /**
     * The row id, bound as the statement's second parameter.
     */
    public final long id;

    public UpdateFlagsTask(Object dao, boolean favorite, long id, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.favorite = favorite;
        this.id = id;
    }

    public final Object call() {
        int i = kind;
        Object obj = this.dao;
        boolean z = this.favorite;
        long j = this.id;
        switch (i) {
            case 0:
                ChannelDao_Impl channelDao_Impl = (ChannelDao_Impl) obj;
                SupportSQLiteStatement sqliteStatementAcquire = ChannelDao_Impl.getPreparedStmtOfSetFavorite(channelDao_Impl).acquire();
                // Parameter 1 takes the flag and parameter 2 the id, so the prepared statement's
                // placeholders must appear in that order. For example, favorite true with id 42
                // binds 1 and then 42.
                sqliteStatementAcquire.bindLong(1, z ? 1 : 0);
                sqliteStatementAcquire.bindLong(2, j);
                try {
                    ChannelDao_Impl.getDb(channelDao_Impl).beginTransaction();
                    try {
                        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                        // endTransaction rolls the change back. The outer finally still returns
                        // the statement.
                        sqliteStatementAcquire.executeUpdateDelete();
                        ChannelDao_Impl.getDb(channelDao_Impl).setTransactionSuccessful();
                    } finally {
                        ChannelDao_Impl.getDb(channelDao_Impl).endTransaction();
                    }
                } finally {
                    ChannelDao_Impl.getPreparedStmtOfSetFavorite(channelDao_Impl).release(sqliteStatementAcquire);
                }
                return Unit.INSTANCE;
            case 1:
                SeriesDao_Impl seriesDao_Impl = (SeriesDao_Impl) obj;
                SupportSQLiteStatement sqliteStatementAcquire2 = SeriesDao_Impl.getPreparedStmtOfSetFavorite(seriesDao_Impl).acquire();
                sqliteStatementAcquire2.bindLong(1, z ? 1 : 0);
                sqliteStatementAcquire2.bindLong(2, j);
                try {
                    SeriesDao_Impl.getDb(seriesDao_Impl).beginTransaction();
                    try {
                        sqliteStatementAcquire2.executeUpdateDelete();
                        SeriesDao_Impl.getDb(seriesDao_Impl).setTransactionSuccessful();
                    } finally {
                        SeriesDao_Impl.getDb(seriesDao_Impl).endTransaction();
                    }
                } finally {
                    SeriesDao_Impl.getPreparedStmtOfSetFavorite(seriesDao_Impl).release(sqliteStatementAcquire2);
                }
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 goes to the VOD DAO, not only 2.
            default:
                VodDao_Impl vodDao_Impl = (VodDao_Impl) obj;
                SupportSQLiteStatement sqliteStatementAcquire3 = VodDao_Impl.getPreparedStmtOfSetFavorite(vodDao_Impl).acquire();
                sqliteStatementAcquire3.bindLong(1, z ? 1 : 0);
                sqliteStatementAcquire3.bindLong(2, j);
                try {
                    VodDao_Impl.getDb(vodDao_Impl).beginTransaction();
                    try {
                        sqliteStatementAcquire3.executeUpdateDelete();
                        VodDao_Impl.getDb(vodDao_Impl).setTransactionSuccessful();
                    } finally {
                        VodDao_Impl.getDb(vodDao_Impl).endTransaction();
                    }
                } finally {
                    VodDao_Impl.getPreparedStmtOfSetFavorite(vodDao_Impl).release(sqliteStatementAcquire3);
                }
                return Unit.INSTANCE;
        }
    }
}
