/*
 * Runs one bulk statement as a Callable and uses kind to choose which DAO's prepared statement to
 * execute against that DAO's database. Each branch acquires the statement, runs it with no bound
 * arguments inside a transaction, hands it back and returns Unit.INSTANCE. A kind outside 0 to 3
 * runs nothing and returns null.
 */
package series;

import app.zalleno.data.db.ChannelDao_Impl;
import app.zalleno.data.db.EpgDao_Impl;
import app.zalleno.data.db.SeriesDao_Impl;
import app.zalleno.data.db.VodDao_Impl;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllTask implements Callable {
    // Selects the target: 0 channels, 1 EPG, 2 series, 3 VOD, otherwise a disk cache.
    public final int kind;
    /**
     * This is the DAO to act on. Its runtime type must match kind, or the cast in call throws
     * ClassCastException.
     */
    public final Object target;

    public DeleteAllTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object call() throws IOException {
        int i = kind;
        Object obj = this.target;
        switch (i) {
            case 3:
                VodDao_Impl vodDao_Impl = (VodDao_Impl) obj;
                // Every branch nests the same way. The inner finally ends the transaction, which
                // commits only if setTransactionSuccessful was reached and otherwise rolls back
                // when executeUpdateDelete throws. The outer finally returns the statement even
                // when beginTransaction itself fails.
                SupportSQLiteStatement sqliteStatementAcquire = VodDao_Impl.getPreparedStmtOfClearFavorites(vodDao_Impl).acquire();
                try {
                    VodDao_Impl.getDb(vodDao_Impl).beginTransaction();
                    try {
                        sqliteStatementAcquire.executeUpdateDelete();
                        VodDao_Impl.getDb(vodDao_Impl).setTransactionSuccessful();
                    } finally {
                        VodDao_Impl.getDb(vodDao_Impl).endTransaction();
                    }
                } finally {
                    VodDao_Impl.getPreparedStmtOfClearFavorites(vodDao_Impl).release(sqliteStatementAcquire);
                }
                // Unit.INSTANCE is the value that a Kotlin caller of a Unit-returning call expects
                // back.
                return Unit.INSTANCE;
            case 2:
                SeriesDao_Impl seriesDao_Impl = (SeriesDao_Impl) obj;
                SupportSQLiteStatement sqliteStatementAcquire2 = SeriesDao_Impl.getPreparedStmtOfClearFavorites(seriesDao_Impl).acquire();
                try {
                    SeriesDao_Impl.getDb(seriesDao_Impl).beginTransaction();
                    try {
                        sqliteStatementAcquire2.executeUpdateDelete();
                        SeriesDao_Impl.getDb(seriesDao_Impl).setTransactionSuccessful();
                    } finally {
                        SeriesDao_Impl.getDb(seriesDao_Impl).endTransaction();
                    }
                } finally {
                    SeriesDao_Impl.getPreparedStmtOfClearFavorites(seriesDao_Impl).release(sqliteStatementAcquire2);
                }
                return Unit.INSTANCE;
            case 0:
                ChannelDao_Impl channelDao_Impl = (ChannelDao_Impl) obj;
                SupportSQLiteStatement sqliteStatementAcquire3 = ChannelDao_Impl.getPreparedStmtOfClearFavorites(channelDao_Impl).acquire();
                try {
                    ChannelDao_Impl.getDb(channelDao_Impl).beginTransaction();
                    try {
                        sqliteStatementAcquire3.executeUpdateDelete();
                        ChannelDao_Impl.getDb(channelDao_Impl).setTransactionSuccessful();
                    } finally {
                        ChannelDao_Impl.getDb(channelDao_Impl).endTransaction();
                    }
                } finally {
                    ChannelDao_Impl.getPreparedStmtOfClearFavorites(channelDao_Impl).release(sqliteStatementAcquire3);
                }
                return Unit.INSTANCE;
            case 1:
                EpgDao_Impl epgDao_Impl = (EpgDao_Impl) obj;
                // This branch runs the EPG DAO's delete-staged statement rather than a
                // clear-favorites statement, with the same transaction and release steps.
                SupportSQLiteStatement sqliteStatementAcquire4 = EpgDao_Impl.getPreparedStmtOfDeleteStaged(epgDao_Impl).acquire();
                try {
                    EpgDao_Impl.getDb(epgDao_Impl).beginTransaction();
                    try {
                        sqliteStatementAcquire4.executeUpdateDelete();
                        EpgDao_Impl.getDb(epgDao_Impl).setTransactionSuccessful();
                    } finally {
                        EpgDao_Impl.getDb(epgDao_Impl).endTransaction();
                    }
                } finally {
                    EpgDao_Impl.getPreparedStmtOfDeleteStaged(epgDao_Impl).release(sqliteStatementAcquire4);
                }
                return Unit.INSTANCE;
            default:
                // No DAO is touched for an unknown kind, and the caller receives null instead of
                // Unit.
                return null;
        }
    }
}
