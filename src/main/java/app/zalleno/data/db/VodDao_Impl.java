/*
 * Implements the video-on-demand stream DAO on top of Room, reading and writing the vod_streams
 * table. Each suspending method wraps its work in a callable or block object built from this
 * instance and hands it to Room's coroutine helpers, which run it and resume the continuation with
 * the result. Those outside objects reach the database, the insertion adapter and the shared
 * statements through the static accessors at the end, so the constructor must set all five fields
 * before any method runs.
 */
package app.zalleno.data.db;

import series.DeleteAllTask;
import series.IdStatementCallable;
import series.InsertAdapter;
import series.ReplaceForPlaylistBlock;
import series.TransactionCallable;
import series.UpdateFlagsTask;
import series.VodDao;
import series.VodEntity;
import series.VodQueryCallable;
import series.WriteStatement;

import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabaseKt;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class VodDao_Impl implements VodDao {
  /**
   * Shared by every query and write here, and handed to the helper objects through getDb.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVodEntity;

  /**
   * A SharedSQLiteStatement reuses one compiled statement across calls and creates a new one only
   * while the cached one is in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForPlaylist;

  private final SharedSQLiteStatement __preparedStmtOfSetFavorite;

  private final SharedSQLiteStatement __preparedStmtOfClearFavorites;

  /**
   * Creates every write helper eagerly against the same database, so the accessors below never
   * return null for a constructed instance.
   */
  public VodDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVodEntity = new InsertAdapter(__db, 8);
    this.__preparedStmtOfDeleteForPlaylist = new WriteStatement(__db, 26);
    this.__preparedStmtOfSetFavorite = new WriteStatement(__db, 27);
    this.__preparedStmtOfClearFavorites = new WriteStatement(__db, 28);
  }

  @Override
  public Object insertAll(final List<VodEntity> rows,
      final Continuation $completion) {
    // The true flag runs the callable inside a transaction, so a failure part way through the list
    // leaves no partial batch behind.
    return androidx.room.CoroutinesRoom.execute(__db, true,new TransactionCallable(VodDao_Impl.this, 8, rows), $completion);
  }

  @Override
  public Object deleteForPlaylist(final long playlistId,
      final Continuation $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true,new IdStatementCallable(VodDao_Impl.this, playlistId, 4), $completion);
  }

  @Override
  public Object replaceForPlaylist(final long playlistId, final List<VodEntity> rows,
      final Continuation $completion) {
    // withTransaction runs the suspending block inside one transaction, so all writes the block
    // makes commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, new ReplaceForPlaylistBlock(VodDao_Impl.this, playlistId, rows, 2), $completion);
  }

  @Override
  public Object setFavorite(final long streamId, final boolean fav,
      final Continuation $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true,new UpdateFlagsTask(VodDao_Impl.this, fav, streamId, 2), $completion);
  }

  @Override
  public Object clearFavorites(final Continuation $completion) {
    return androidx.room.CoroutinesRoom.execute(__db, true,new DeleteAllTask(3, this), $completion);
  }

  @Override
  public Object favoriteUrls(final long playlistId, final Continuation $completion) {
    // Only favorite rows of the given playlist are read; an unknown playlistId simply matches no
    // rows.
    final String _sql = "SELECT streamUrl FROM vod_streams WHERE playlistId = ? AND isFavorite = 1";
    // The argument count passed to acquire must equal the number of ? placeholders in the SQL,
    // here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong( 1, playlistId);
    // The signal lets Room abort the running SQLite read when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag skips a transaction because this is a single read.
    return androidx.room.CoroutinesRoom.execute(__db, false,_cancellationSignal, new VodQueryCallable(VodDao_Impl.this, _statement, 4), $completion);
  }

  @Override
  public Flow observeAll() {
    final String _sql = "SELECT * FROM vod_streams ORDER BY playlistId, position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow re-runs the query whenever a write invalidates vod_streams, so collectors see
    // fresh rows; ordering by playlistId then position keeps each playlist's items together in
    // their stored order.
    return androidx.room.CoroutinesRoom.createFlow(__db, false,new String[] {"vod_streams"}, new VodQueryCallable(VodDao_Impl.this, _statement, 6));
  }

  @Override
  public Object favOnlyRows(final Continuation $completion) {
    final String _sql = "SELECT id, playlistId, streamUrl, isFavorite FROM vod_streams WHERE isFavorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false,_cancellationSignal, new VodQueryCallable(VodDao_Impl.this, _statement, 1), $completion);
  }

  @Override
  public Flow observeFavoriteIds() {
    final String _sql = "SELECT id FROM vod_streams WHERE isFavorite = 1 ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return androidx.room.CoroutinesRoom.createFlow(__db, false,new String[] {"vod_streams"}, new VodQueryCallable(VodDao_Impl.this, _statement, 3));
  }

  @Override
  public Object favRows(final Continuation $completion) {
    // Unlike favOnlyRows there is no isFavorite filter: every row comes back with its flag, so
    // callers must tell favorites apart themselves.
    final String _sql = "SELECT id, playlistId, streamUrl, isFavorite FROM vod_streams";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false,_cancellationSignal, new VodQueryCallable(VodDao_Impl.this, _statement, 0), $completion);
  }

  public Object search(final String pattern, final int limit,
      final Continuation $completion) {
    // GLOB matches case-sensitively with * and ? wildcards; for example, pattern Star* with limit
    // 20 returns at most 20 rows whose name begins with Star, sorted by name.
    final String _sql = "SELECT * FROM vod_streams WHERE name GLOB ? ORDER BY name LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, pattern);
    _argIndex = 2;
    // The int limit is bound as a long; SQLite treats a negative LIMIT as no limit at all.
    _statement.bindLong( _argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false,_cancellationSignal, new VodQueryCallable(VodDao_Impl.this, _statement, 5), $completion);
  }

  @Override
  public Object countForPlaylist(final long playlistId, final Continuation $completion) {
    // COUNT(*) always yields exactly one row, holding 0 for a playlist with no streams.
    final String _sql = "SELECT COUNT(*) FROM vod_streams WHERE playlistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong( 1, playlistId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return androidx.room.CoroutinesRoom.execute(__db, false,_cancellationSignal, new VodQueryCallable(VodDao_Impl.this, _statement, 2), $completion);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  public static Object replaceForPlaylistBody(
      VodDao_Impl this_, final long playlistId, final List rows,
      Continuation $completion) {
    // Delegates to the static replaceForPlaylist on the VodDao interface, passing this instance
    // explicitly as the receiver.
    return VodDao.replaceForPlaylist(this_, playlistId, rows, $completion);
  }

  // Accessors used by the query and statement callables, which live outside this class.
  public static RoomDatabase getDb(VodDao_Impl this_) {
    return this_.__db;
  }

  public static EntityInsertionAdapter getInsertionAdapterOfVodEntity(VodDao_Impl this_) {
    return this_.__insertionAdapterOfVodEntity;
  }

  public static SharedSQLiteStatement getPreparedStmtOfClearFavorites(VodDao_Impl this_) {
    return this_.__preparedStmtOfClearFavorites;
  }

  public static SharedSQLiteStatement getPreparedStmtOfDeleteForPlaylist(VodDao_Impl this_) {
    return this_.__preparedStmtOfDeleteForPlaylist;
  }

  public static SharedSQLiteStatement getPreparedStmtOfSetFavorite(VodDao_Impl this_) {
    return this_.__preparedStmtOfSetFavorite;
  }
}
