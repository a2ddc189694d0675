/*
 * Maps the rows of a Room query onto channel-related result objects from inside a Callable. The
 * constructor stores a DAO, a prepared RoomSQLiteQuery and a numeric selector. call() switches on
 * the selector to one of twelve private mappers. Each mapper runs the statement through
 * DBUtil.query against the database taken from the DAO, walks the cursor, and returns a list, a
 * single entity, an Integer or null. Every mapper closes its cursor in a finally block, and nine
 * of them also release the statement there, so the statement's lifetime depends on the selector.
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import app.zalleno.data.db.ChannelDao_Impl;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of the {@link ChannelDao_Impl} queries, selected by {@code queryType}, and maps the
 * resulting cursor rows.
 *
 * <p>For query types 7, 8 and 9 the statement is not released after the query but in
 * {@link #finalize()}.
 */
public final class ChannelQueryCallable implements Callable {

  /**
   * Selector read by both call() and finalize(). Values 0 to 10 pick a named mapper, and any other
   * value, including negatives, falls to the default branch. Being final, it fixes one mapper for
   * the whole life of the instance.
   */
  private final int queryType;

  /**
   * Only used as the argument to ChannelDao_Impl.getDb, which every mapper calls to get the
   * database it queries.
   */
  private final ChannelDao_Impl dao;

  /**
   * Shared by call() and finalize(). Nothing in this class binds arguments, so each query runs
   * with whatever bindings the statement already carries when it is passed in.
   */
  private final RoomSQLiteQuery statement;

  /**
   * Stores the three values as given. The selector decides both which mapper call() uses and
   * whether the statement is released inside call() or left held.
   */
  public ChannelQueryCallable(ChannelDao_Impl dao, RoomSQLiteQuery statement, int queryType) {
    this.queryType = queryType;
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * Returns the mapper's result as a plain Object, so callers must cast to the shape that mapper
   * builds. For example, selector 5 returns a List of ChannelEntity, while 42 or -1 reach the
   * default and return a List of String.
   */
  @Override
  public final Object call() {
    switch (queryType) {
      case 0:
        return callArchiveFavChannelsInternal();

      case 1:
        return callFavoriteChannelRows();

      case 2:
        return callArchiveFavoriteChannels();

      // Selector 3 is the only case that returns a boxed Integer, and selector 4 is the only one
      // that can return null.
      case 3:
        return callCatchupDaysForChannel();

      case 4:
        return callGetByEpgChannelIdAndPlaylist();

      case 5:
        return callGetByPlaylistFiltered();

      case 6:
        return callGetByPlaylistId();

      // Selectors 7, 8 and 9 are the cases whose mappers do not release the statement. This set
      // must stay in step with the cases in finalize() when a case is added or moved.
      case 7:
        return callGetFavoriteIdsForPlaylist();

      case 8:
        return callGetFavoritesForPlaylist();

      case 9:
        return callGetWithNowForGroupFiltered();

      case 10:
        return callSearchWithGroup();

      default:
        // Covers every selector outside 0 to 10, so an unexpected selector yields the
        // single-column string list rather than an exception.
        return callToCallsTuState();
    }
  }

  /**
   * Runs when the garbage collector finalizes the instance, at no guaranteed time. Only selectors
   * 7, 8 and 9 release the statement here, because those are exactly the mappers whose finally
   * blocks leave it held.
   */
  @Override
  public void finalize() throws Throwable {
    switch (queryType) {
      case 7:
        statement.release();
        break;

      case 8:
        statement.release();
        break;

      case 9:
        statement.release();
        break;

      default:
        // Other selectors release the statement at the end of call(), so only the superclass step
        // remains for them.
        super.finalize();
        break;
    }
  }

  /**
   * Maps every row to a ChannelFavRow by column position, not by name. The query's select list
   * must therefore come in the order id, playlistId, name, streamUrl, logoUrl, isFavorite. An
   * empty result gives an empty list.
   */
  private Object callFavoriteChannelRows() {
    // The false argument leaves the cursor uncopied, and the null cancellation signal means this
    // query cannot be cancelled through this call.
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      // Presized from the row count so the list never has to grow while rows are added. For
      // example, a 40-row result allocates capacity 40 once.
      ArrayList<ChannelFavRow> _result = new ArrayList<ChannelFavRow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelFavRow _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(1);
        final String _tmpName;
        _tmpName = _cursor.getString(2);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(3);
        final String _tmpLogoUrl;
        // Of the six columns, only logoUrl is checked with isNull first; name and streamUrl are
        // read directly.
        if (_cursor.isNull(4)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(4);
        }
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(5);
        // Any nonzero integer counts as favourite: a stored 1 or 2 gives true, and only 0 gives
        // false.
        _tmpIsFavorite = _tmp != 0;
        _item = new ChannelFavRow(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps sit in finally, so they run even if a getter throws mid-loop. After release the
      // statement must not be used again, so an instance with this selector runs its query once.
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Builds one ArchiveDays per row from two positional columns: text at index 0 and an integer at
   * index 1. The constructor takes them in reverse order, so a row ("x", 3) becomes ArchiveDays(3,
   * "x"). No column names are checked.
   */
  private Object callArchiveFavChannelsInternal() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      ArrayList<ArchiveDays> _result = new ArrayList<ArchiveDays>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ArchiveDays _item;
        final String _tmpEpgChannelId;
        // Neither column gets an isNull check, so both are taken to be non-null.
        _tmpEpgChannelId = _cursor.getString(0);
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(1);
        _item = new ArchiveDays(_tmpArchiveDays,_tmpEpgChannelId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Runs the same positional ChannelFavRow mapping as callFavoriteChannelRows, for selector 2.
   * Both copies depend on the same column order, so a change to that row shape has to be made in
   * each.
   */
  private Object callArchiveFavoriteChannels() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      ArrayList<ChannelFavRow> _result = new ArrayList<ChannelFavRow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelFavRow _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(1);
        final String _tmpName;
        _tmpName = _cursor.getString(2);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(3);
        final String _tmpLogoUrl;
        if (_cursor.isNull(4)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(4);
        }
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(5);
        _tmpIsFavorite = _tmp != 0;
        _item = new ChannelFavRow(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpIsFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Reads one integer from the first column of the first row and boxes it; any extra rows are
   * ignored. With no rows the result is 0, so a caller cannot tell an empty result from a stored
   * zero. For example, a first row of 7 gives 7, and an empty result also falls through to 0.
   */
  private Object callCatchupDaysForChannel() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final Integer _result;
      // moveToFirst returns false on an empty cursor, which selects the default of 0.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Looks up twelve columns by name, then maps at most the first row to a ChannelEntity. Extra
   * rows are ignored, and an empty cursor yields null rather than an exception. Column order in
   * the query does not matter here, but every one of the twelve names must be present.
   */
  private Object callGetByEpgChannelIdAndPlaylist() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      // getColumnIndexOrThrow throws when a name is absent. The lookups run before any row is
      // read, so a query missing a column fails even when it returns no rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfArchiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveDays");
      final int _cursorIndexOfCatchupUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupUrl");
      final int _cursorIndexOfCatchupTz = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupTz");
      final ChannelEntity _result;
      // An empty cursor makes moveToFirst false and picks the null branch.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String _tmpLogoUrl;
        // The five text columns logoUrl, groupTitle, epgChannelId, catchupUrl and catchupTz are
        // each checked with isNull first. name and streamUrl are read without that check.
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpEpgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        // position and archiveDays are read as plain ints with no null check.
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Nonzero means favourite: a stored 1 gives true and 0 gives false.
        _tmpIsFavorite = _tmp != 0;
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(_cursorIndexOfArchiveDays);
        final String _tmpCatchupUrl;
        if (_cursor.isNull(_cursorIndexOfCatchupUrl)) {
          _tmpCatchupUrl = null;
        } else {
          _tmpCatchupUrl = _cursor.getString(_cursorIndexOfCatchupUrl);
        }
        final String _tmpCatchupTz;
        if (_cursor.isNull(_cursorIndexOfCatchupTz)) {
          _tmpCatchupTz = null;
        } else {
          _tmpCatchupTz = _cursor.getString(_cursorIndexOfCatchupTz);
        }
        // The twelve constructor arguments are positional. Swapping two neighbours of the same
        // type, such as name and streamUrl, would still compile but would mix the fields.
        _result = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpEpgChannelId,_tmpPosition,_tmpIsFavorite,_tmpArchiveDays,_tmpCatchupUrl,_tmpCatchupTz);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Applies the same name-based twelve-column ChannelEntity mapping as the single-row lookup, but
   * to every row, keeping cursor order. An empty cursor gives an empty list, never null.
   */
  private Object callGetByPlaylistFiltered() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfArchiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveDays");
      final int _cursorIndexOfCatchupUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupUrl");
      final int _cursorIndexOfCatchupTz = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupTz");
      // Presized from getCount, so a result with 0 rows gives an empty list with capacity 0.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpEpgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(_cursorIndexOfArchiveDays);
        final String _tmpCatchupUrl;
        if (_cursor.isNull(_cursorIndexOfCatchupUrl)) {
          _tmpCatchupUrl = null;
        } else {
          _tmpCatchupUrl = _cursor.getString(_cursorIndexOfCatchupUrl);
        }
        final String _tmpCatchupTz;
        if (_cursor.isNull(_cursorIndexOfCatchupTz)) {
          _tmpCatchupTz = null;
        } else {
          _tmpCatchupTz = _cursor.getString(_cursorIndexOfCatchupTz);
        }
        _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpEpgChannelId,_tmpPosition,_tmpIsFavorite,_tmpArchiveDays,_tmpCatchupUrl,_tmpCatchupTz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Identical mapping to callGetByPlaylistFiltered, for selector 6; the two differ only in the
   * statement they are given. The ChannelEntity mapping exists in six copies (selectors 4, 5, 6,
   * 8, 9 and 10), so a column change must be made in each.
   */
  private Object callGetByPlaylistId() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfArchiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveDays");
      final int _cursorIndexOfCatchupUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupUrl");
      final int _cursorIndexOfCatchupTz = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupTz");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpEpgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(_cursorIndexOfArchiveDays);
        final String _tmpCatchupUrl;
        if (_cursor.isNull(_cursorIndexOfCatchupUrl)) {
          _tmpCatchupUrl = null;
        } else {
          _tmpCatchupUrl = _cursor.getString(_cursorIndexOfCatchupUrl);
        }
        final String _tmpCatchupTz;
        if (_cursor.isNull(_cursorIndexOfCatchupTz)) {
          _tmpCatchupTz = null;
        } else {
          _tmpCatchupTz = _cursor.getString(_cursorIndexOfCatchupTz);
        }
        _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpEpgChannelId,_tmpPosition,_tmpIsFavorite,_tmpArchiveDays,_tmpCatchupUrl,_tmpCatchupTz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      statement.release();
    }
  }

  /**
   * Collects the first column of each row as a long, in cursor order, keeping duplicates. Unlike
   * the mappers above, the finally block only closes the cursor and leaves the statement held, so
   * call() can run the same bound query again on this instance.
   */
  private Object callGetFavoriteIdsForPlaylist() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmp;
        // Read without an isNull check, so the column is taken to be non-null.
        _tmp = _cursor.getLong(0);
        _result.add(_tmp);
      }
      return _result;
    } finally {
      // Only the cursor is closed. Each repeated call() opens and closes its own cursor on the
      // same held statement.
      _cursor.close();
    }
  }

  /**
   * Uses the twelve-column ChannelEntity mapping over every row, but like selector 7 it leaves the
   * statement held after returning, so the instance can be called repeatedly.
   */
  private Object callGetFavoritesForPlaylist() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfArchiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveDays");
      final int _cursorIndexOfCatchupUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupUrl");
      final int _cursorIndexOfCatchupTz = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupTz");
      // Presized from the row count, as in the other list mappers.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpEpgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(_cursorIndexOfArchiveDays);
        final String _tmpCatchupUrl;
        if (_cursor.isNull(_cursorIndexOfCatchupUrl)) {
          _tmpCatchupUrl = null;
        } else {
          _tmpCatchupUrl = _cursor.getString(_cursorIndexOfCatchupUrl);
        }
        final String _tmpCatchupTz;
        if (_cursor.isNull(_cursorIndexOfCatchupTz)) {
          _tmpCatchupTz = null;
        } else {
          _tmpCatchupTz = _cursor.getString(_cursorIndexOfCatchupTz);
        }
        _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpEpgChannelId,_tmpPosition,_tmpIsFavorite,_tmpArchiveDays,_tmpCatchupUrl,_tmpCatchupTz);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Each call closes the cursor it opened, so repeated calls do not leave earlier cursors
      // open.
      _cursor.close();
    }
  }

  /**
   * Builds ChannelWithNow values: the twelve ChannelEntity columns form the channel, and four more
   * columns, nowTitle, nowStart, nowStop and nextTitle, sit alongside it. All sixteen names are
   * looked up before the loop, so a query lacking any of them throws even with no rows. The
   * statement stays held, as for selectors 7 and 8.
   */
  private Object callGetWithNowForGroupFiltered() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfArchiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveDays");
      final int _cursorIndexOfCatchupUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupUrl");
      final int _cursorIndexOfCatchupTz = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupTz");
      // All four extra columns are null-checked, so a row whose extra columns are all NULL still
      // yields an item, holding nulls for them.
      final int _cursorIndexOfNowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "nowTitle");
      final int _cursorIndexOfNowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "nowStart");
      final int _cursorIndexOfNowStop = CursorUtil.getColumnIndexOrThrow(_cursor, "nowStop");
      final int _cursorIndexOfNextTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTitle");
      final List<ChannelWithNow> _result = new ArrayList<ChannelWithNow>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelWithNow _item;
        final String _tmpNowTitle;
        if (_cursor.isNull(_cursorIndexOfNowTitle)) {
          _tmpNowTitle = null;
        } else {
          _tmpNowTitle = _cursor.getString(_cursorIndexOfNowTitle);
        }
        // Uses a boxed Long so a NULL time stays null, and checks isNull first rather than relying
        // on what getLong gives for NULL. For example, nowStart NULL and nowStop 1000 become null
        // and 1000.
        final Long _tmpNowStart;
        if (_cursor.isNull(_cursorIndexOfNowStart)) {
          _tmpNowStart = null;
        } else {
          _tmpNowStart = _cursor.getLong(_cursorIndexOfNowStart);
        }
        final Long _tmpNowStop;
        if (_cursor.isNull(_cursorIndexOfNowStop)) {
          _tmpNowStop = null;
        } else {
          _tmpNowStop = _cursor.getLong(_cursorIndexOfNowStop);
        }
        final String _tmpNextTitle;
        if (_cursor.isNull(_cursorIndexOfNextTitle)) {
          _tmpNextTitle = null;
        } else {
          _tmpNextTitle = _cursor.getString(_cursorIndexOfNextTitle);
        }
        final ChannelEntity _tmpChannel;
        final long _tmpId;
        // The channel columns are read after the extra ones. Cursor getters work on any column of
        // the current row, so this order has no effect on the values.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpEpgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(_cursorIndexOfArchiveDays);
        final String _tmpCatchupUrl;
        if (_cursor.isNull(_cursorIndexOfCatchupUrl)) {
          _tmpCatchupUrl = null;
        } else {
          _tmpCatchupUrl = _cursor.getString(_cursorIndexOfCatchupUrl);
        }
        final String _tmpCatchupTz;
        if (_cursor.isNull(_cursorIndexOfCatchupTz)) {
          _tmpCatchupTz = null;
        } else {
          _tmpCatchupTz = _cursor.getString(_cursorIndexOfCatchupTz);
        }
        _tmpChannel = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpEpgChannelId,_tmpPosition,_tmpIsFavorite,_tmpArchiveDays,_tmpCatchupUrl,_tmpCatchupTz);
        // The channel is built first and then wrapped, so each list item holds its own
        // ChannelEntity. Two rows with the same channel id produce two separate items.
        _item = new ChannelWithNow(_tmpChannel,_tmpNowTitle,_tmpNowStart,_tmpNowStop,_tmpNextTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Applies the twelve-column name-based ChannelEntity mapping over every row, for selector 10.
   * Unlike selectors 8 and 9, it releases the statement in finally, so this instance runs its
   * query once.
   */
  private Object callSearchWithGroup() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
      final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epgChannelId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfArchiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "archiveDays");
      final int _cursorIndexOfCatchupUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupUrl");
      final int _cursorIndexOfCatchupTz = CursorUtil.getColumnIndexOrThrow(_cursor, "catchupTz");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpStreamUrl;
        _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpGroupTitle;
        if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
          _tmpGroupTitle = null;
        } else {
          _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
        }
        final String _tmpEpgChannelId;
        if (_cursor.isNull(_cursorIndexOfEpgChannelId)) {
          _tmpEpgChannelId = null;
        } else {
          _tmpEpgChannelId = _cursor.getString(_cursorIndexOfEpgChannelId);
        }
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        final boolean _tmpIsFavorite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIsFavorite = _tmp != 0;
        final int _tmpArchiveDays;
        _tmpArchiveDays = _cursor.getInt(_cursorIndexOfArchiveDays);
        final String _tmpCatchupUrl;
        if (_cursor.isNull(_cursorIndexOfCatchupUrl)) {
          _tmpCatchupUrl = null;
        } else {
          _tmpCatchupUrl = _cursor.getString(_cursorIndexOfCatchupUrl);
        }
        final String _tmpCatchupTz;
        if (_cursor.isNull(_cursorIndexOfCatchupTz)) {
          _tmpCatchupTz = null;
        } else {
          _tmpCatchupTz = _cursor.getString(_cursorIndexOfCatchupTz);
        }
        _item = new ChannelEntity(_tmpId,_tmpPlaylistId,_tmpName,_tmpStreamUrl,_tmpLogoUrl,_tmpGroupTitle,_tmpEpgChannelId,_tmpPosition,_tmpIsFavorite,_tmpArchiveDays,_tmpCatchupUrl,_tmpCatchupTz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // After this release the statement must not be reused, so calling call() again on this
      // instance is not supported.
      statement.release();
    }
  }

  /**
   * Default mapper: reads the first column of every row as a String, in cursor order, keeping
   * duplicates and with no isNull check. For example, three rows give a list of size 3, and an
   * empty cursor gives an empty list.
   */
  private Object callToCallsTuState() {
    Cursor _cursor = DBUtil.query(ChannelDao_Impl.getDb(dao), statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Reads by position 0, so only the first selected column matters and any further columns
        // are ignored.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released here as in most mappers. This mapper is reached for every selector outside 0 to
      // 10, so finalize() does nothing further for them.
      _cursor.close();
      statement.release();
    }
  }
}
