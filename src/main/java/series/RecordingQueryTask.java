/*
 * Maps the rows of one RoomSQLiteQuery to RecordingEntity or RecordingRuleEntity objects. call()
 * routes by kind to one of five readers: 0 and 1 build a list of recordings, 2 builds the first
 * recording or null, and 3 and any other value build a list of rules. Each reader runs the query
 * against the DAO's database, looks up every column index once by name, walks the cursor and
 * closes it in a finally. Kinds 1, 2 and the default also release the statement in that finally;
 * kinds 0 and 3 leave it to finalize().
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.DBUtil;

import app.zalleno.data.db.RecordingDao_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the query and maps its cursor to recordings or recording rules.
 * {@code kind} picks the mapping and whether the statement is released right
 * after the query or later in {@link #finalize()}.
 */
public final class RecordingQueryTask implements Callable<Object> {
  /**
   * Chooses both the reader and when the statement is released. Values above 3 and negative values
   * all reach callRecordingRuleList.
   */
  public final int kind;

  /**
   * Used only to reach the RoomDatabase through RecordingDao_Impl.getDb; the task reads no other
   * DAO state.
   */
  public final RecordingDao_Impl dao;

  /**
   * The query arrives with any arguments already bound. The task only runs it and releases it, and
   * never binds anything itself.
   */
  public final RoomSQLiteQuery statement;

  /**
   * The constructor only stores its arguments, so nothing reaches the database until call() runs.
   */
  public RecordingQueryTask(final RecordingDao_Impl dao, final RoomSQLiteQuery statement,
      final int kind) {
    this.kind = kind;
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() {
    // Kind 1 maps rows exactly as kind 0 does. The two differ only in that callRuleToFire releases
    // the statement and callRecordingList does not.
    switch (kind) {
      case 0:
        return callRecordingList();
      case 1:
        return callRuleToFire();
      case 2:
        return callRecordingOrNull();
      case 3:
        return callRecordingRuleListWithoutRelease();
      default:
        return callRecordingRuleList();
    }
  }

  private List<RecordingEntity> callRecordingList() {
    // With false the reader keeps the live cursor rather than an in-memory copy, and null gives no
    // cancellation signal. The query therefore runs on whatever thread calls call().
    final Cursor _cursor = DBUtil.query(RecordingDao_Impl.getDb(dao), statement, false, null);
    try {
      // Each index is resolved once by name before the loop, so the query may list columns in any
      // order or add extra ones. A missing name throws before any row is read, and the finally
      // still closes the cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfEpisodeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeKey");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfRecStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recStart");
      final int _cursorIndexOfRecStop = CursorUtil.getColumnIndexOrThrow(_cursor, "recStop");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
      final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfResumeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeMs");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // The list is sized from getCount so it does not regrow. A query with no rows yields an
      // empty list, never null.
      final List<RecordingEntity> _result = new ArrayList<RecordingEntity>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final RecordingEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelKey;
        // Nullable columns are tested with isNull first, and a NULL cell becomes a Java null
        // instead of going through a typed getter.
        if (_cursor.isNull(_cursorIndexOfChannelKey)) {
          _tmpChannelKey = null;
        } else {
          _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
        }
        final String _tmpChannelName;
        // channelName is read with no isNull check, so this mapping treats it as a column that
        // always holds a value.
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpSeason;
        // Season is held in an Integer, so a NULL cell stays null and remains distinct from a
        // stored season 0.
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmpSeason = null;
        } else {
          _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        }
        final Integer _tmpEpisode;
        if (_cursor.isNull(_cursorIndexOfEpisode)) {
          _tmpEpisode = null;
        } else {
          _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        }
        final String _tmpEpisodeKey;
        if (_cursor.isNull(_cursorIndexOfEpisodeKey)) {
          _tmpEpisodeKey = null;
        } else {
          _tmpEpisodeKey = _cursor.getString(_cursorIndexOfEpisodeKey);
        }
        final long _tmpStart;
        // start, stop, recStart and recStop are read as four independent longs; nothing here
        // checks how they relate to each other.
        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpStop;
        _tmpStop = _cursor.getLong(_cursorIndexOfStop);
        final long _tmpRecStart;
        _tmpRecStart = _cursor.getLong(_cursorIndexOfRecStart);
        final long _tmpRecStop;
        _tmpRecStop = _cursor.getLong(_cursorIndexOfRecStop);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpStorage;
        if (_cursor.isNull(_cursorIndexOfStorage)) {
          _tmpStorage = null;
        } else {
          _tmpStorage = _cursor.getString(_cursorIndexOfStorage);
        }
        final String _tmpFiles;
        if (_cursor.isNull(_cursorIndexOfFiles)) {
          _tmpFiles = null;
        } else {
          _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
        }
        final long _tmpBytes;
        // bytes is read with no isNull check, unlike ruleId below, and lands in a primitive long.
        _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
        final Long _tmpRuleId;
        // A Long rather than a long lets a row with no rule carry null instead of a number.
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _tmpRuleId = null;
        } else {
          _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
        }
        final long _tmpResumeMs;
        _tmpResumeMs = _cursor.getLong(_cursorIndexOfResumeMs);
        final boolean _tmpWatched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatched);
        // The integer is turned into a boolean by comparing it with zero: a stored 1 or 2 gives
        // watched = true, and only 0 gives false.
        _tmpWatched = _tmp != 0;
        final Long _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        final Long _tmpEndedAt;
        if (_cursor.isNull(_cursorIndexOfEndedAt)) {
          _tmpEndedAt = null;
        } else {
          _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // The 26 arguments are positional and must follow the RecordingEntity constructor order.
        // Swapping two long columns such as start and stop would still compile and would silently
        // misplace data.
        _item = new RecordingEntity(_tmpId,_tmpPlaylistId,_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpLogoUrl,_tmpTitle,_tmpDescription,_tmpSeason,_tmpEpisode,_tmpEpisodeKey,_tmpStart,_tmpStop,_tmpRecStart,_tmpRecStop,_tmpStatus,_tmpReason,_tmpStorage,_tmpFiles,_tmpBytes,_tmpRuleId,_tmpResumeMs,_tmpWatched,_tmpStartedAt,_tmpEndedAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a lookup or read throws. Nothing in this
      // method releases the statement.
      _cursor.close();
    }
  }

  /**
   * Reads every row into a RecordingRuleEntity and releases the statement afterwards; it is
   * reached by kind 4 and by any kind outside 0 to 3.
   */
  private List<RecordingRuleEntity> callRecordingRuleList() {
    final Cursor _cursor = DBUtil.query(RecordingDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // This is a column of the rule row, unrelated to the task's own kind field.
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfWeekday = CursorUtil.getColumnIndexOrThrow(_cursor, "weekday");
      final int _cursorIndexOfMinuteOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteOfDay");
      final int _cursorIndexOfNewOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "newOnly");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // As with recordings, no rows give an empty list rather than null.
      final List<RecordingRuleEntity> _result = new ArrayList<RecordingRuleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecordingRuleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKind;
        _tmpKind = _cursor.getString(_cursorIndexOfKind);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelKey;
        // channelKey is nullable in the recording readers, but here it is read without an isNull
        // check, so rule rows treat it as a column that always holds a value.
        _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Integer _tmpWeekday;
        // weekday and minuteOfDay keep null for a NULL cell; for example, a rule with no weekday
        // yields a null Integer, not 0.
        if (_cursor.isNull(_cursorIndexOfWeekday)) {
          _tmpWeekday = null;
        } else {
          _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        }
        final Integer _tmpMinuteOfDay;
        if (_cursor.isNull(_cursorIndexOfMinuteOfDay)) {
          _tmpMinuteOfDay = null;
        } else {
          _tmpMinuteOfDay = _cursor.getInt(_cursorIndexOfMinuteOfDay);
        }
        final boolean _tmpNewOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewOnly);
        // Follows the same zero test as watched: 0 gives false and any other stored integer gives
        // true.
        _tmpNewOnly = _tmp != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // The arguments must match the RecordingRuleEntity constructor order. kind, channelKey,
        // channelName and title are all Strings, so the compiler would not catch a swap among
        // them.
        _item = new RecordingRuleEntity(_tmpId,_tmpKind,_tmpPlaylistId,_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpLogoUrl,_tmpTitle,_tmpWeekday,_tmpMinuteOfDay,_tmpNewOnly,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The release comes after close in the same finally, so the statement is given back even
      // when mapping throws.
      statement.release();
    }
  }

  // Same mapping as callRecordingRuleList; the statement is released in finalize() instead.
  private List<RecordingRuleEntity> callRecordingRuleListWithoutRelease() {
    // This body matches callRecordingRuleList line for line, so any change to the rule mapping has
    // to be made in both.
    final Cursor _cursor = DBUtil.query(RecordingDao_Impl.getDb(dao), statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfWeekday = CursorUtil.getColumnIndexOrThrow(_cursor, "weekday");
      final int _cursorIndexOfMinuteOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "minuteOfDay");
      final int _cursorIndexOfNewOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "newOnly");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // No rows give an empty list here as well.
      final List<RecordingRuleEntity> _result = new ArrayList<RecordingRuleEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecordingRuleEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpKind;
        _tmpKind = _cursor.getString(_cursorIndexOfKind);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelKey;
        _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Integer _tmpWeekday;
        if (_cursor.isNull(_cursorIndexOfWeekday)) {
          _tmpWeekday = null;
        } else {
          _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        }
        final Integer _tmpMinuteOfDay;
        if (_cursor.isNull(_cursorIndexOfMinuteOfDay)) {
          _tmpMinuteOfDay = null;
        } else {
          _tmpMinuteOfDay = _cursor.getInt(_cursorIndexOfMinuteOfDay);
        }
        final boolean _tmpNewOnly;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewOnly);
        _tmpNewOnly = _tmp != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new RecordingRuleEntity(_tmpId,_tmpKind,_tmpPlaylistId,_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpLogoUrl,_tmpTitle,_tmpWeekday,_tmpMinuteOfDay,_tmpNewOnly,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed; the statement stays bound to this task.
      _cursor.close();
    }
  }

  /**
   * Builds one RecordingEntity from the first row, or returns null when the query gives no rows.
   * Any rows after the first are ignored.
   */
  private RecordingEntity callRecordingOrNull() {
    final Cursor _cursor = DBUtil.query(RecordingDao_Impl.getDb(dao), statement, false, null);
    try {
      // The columns are looked up even when the cursor turns out to be empty, so a missing column
      // throws before the empty case is reached.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfEpisodeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeKey");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfRecStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recStart");
      final int _cursorIndexOfRecStop = CursorUtil.getColumnIndexOrThrow(_cursor, "recStop");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
      final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfResumeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeMs");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final RecordingEntity _result;
      // moveToFirst returns false on an empty cursor, which selects the null branch. With three
      // rows, only the first is read.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelKey;
        if (_cursor.isNull(_cursorIndexOfChannelKey)) {
          _tmpChannelKey = null;
        } else {
          _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
        }
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpSeason;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmpSeason = null;
        } else {
          _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        }
        final Integer _tmpEpisode;
        if (_cursor.isNull(_cursorIndexOfEpisode)) {
          _tmpEpisode = null;
        } else {
          _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        }
        final String _tmpEpisodeKey;
        if (_cursor.isNull(_cursorIndexOfEpisodeKey)) {
          _tmpEpisodeKey = null;
        } else {
          _tmpEpisodeKey = _cursor.getString(_cursorIndexOfEpisodeKey);
        }
        final long _tmpStart;
        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpStop;
        _tmpStop = _cursor.getLong(_cursorIndexOfStop);
        final long _tmpRecStart;
        _tmpRecStart = _cursor.getLong(_cursorIndexOfRecStart);
        final long _tmpRecStop;
        _tmpRecStop = _cursor.getLong(_cursorIndexOfRecStop);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpStorage;
        if (_cursor.isNull(_cursorIndexOfStorage)) {
          _tmpStorage = null;
        } else {
          _tmpStorage = _cursor.getString(_cursorIndexOfStorage);
        }
        final String _tmpFiles;
        if (_cursor.isNull(_cursorIndexOfFiles)) {
          _tmpFiles = null;
        } else {
          _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
        }
        final long _tmpBytes;
        _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
        final Long _tmpRuleId;
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _tmpRuleId = null;
        } else {
          _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
        }
        final long _tmpResumeMs;
        _tmpResumeMs = _cursor.getLong(_cursorIndexOfResumeMs);
        final boolean _tmpWatched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatched);
        // Uses the same zero test as the list readers: only a stored 0 gives false.
        _tmpWatched = _tmp != 0;
        final Long _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        final Long _tmpEndedAt;
        if (_cursor.isNull(_cursorIndexOfEndedAt)) {
          _tmpEndedAt = null;
        } else {
          _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // This reuses the list readers' argument order, so a change to the RecordingEntity
        // constructor has to be reflected here too.
        _result = new RecordingEntity(_tmpId,_tmpPlaylistId,_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpLogoUrl,_tmpTitle,_tmpDescription,_tmpSeason,_tmpEpisode,_tmpEpisodeKey,_tmpStart,_tmpStop,_tmpRecStart,_tmpRecStop,_tmpStatus,_tmpReason,_tmpStorage,_tmpFiles,_tmpBytes,_tmpRuleId,_tmpResumeMs,_tmpWatched,_tmpStartedAt,_tmpEndedAt,_tmpCreatedAt);
      } else {
        // null is the answer for an empty result, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Sits in the finally, so the statement is released for both the found case and the empty
      // case, and also when mapping throws.
      statement.release();
    }
  }

  /**
   * Maps every row to a RecordingEntity exactly as callRecordingList does. It differs only in
   * copying the database and the query into locals and releasing the query at the end.
   */
  private List<RecordingEntity> callRuleToFire() {
    final RoomDatabase db = RecordingDao_Impl.getDb(dao);
    // This local refers to the same object as the field, so the release at the end acts on the
    // task's own query.
    final RoomSQLiteQuery _statement = statement;
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfChannelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "channelKey");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "season");
      final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
      final int _cursorIndexOfEpisodeKey = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeKey");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfStop = CursorUtil.getColumnIndexOrThrow(_cursor, "stop");
      final int _cursorIndexOfRecStart = CursorUtil.getColumnIndexOrThrow(_cursor, "recStart");
      final int _cursorIndexOfRecStop = CursorUtil.getColumnIndexOrThrow(_cursor, "recStop");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _cursorIndexOfStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "storage");
      final int _cursorIndexOfFiles = CursorUtil.getColumnIndexOrThrow(_cursor, "files");
      final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfResumeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "resumeMs");
      final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
      final int _cursorIndexOfStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "startedAt");
      final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      // Sized from getCount. No matching rows give an empty list rather than null.
      final List<RecordingEntity> _result = new ArrayList<RecordingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecordingEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getLong(_cursorIndexOfPlaylistId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelKey;
        // The same nullable handling as the other recording readers applies: channelKey, logoUrl,
        // description, season, episode, episodeKey, reason, storage, files, ruleId, startedAt and
        // endedAt may come back null.
        if (_cursor.isNull(_cursorIndexOfChannelKey)) {
          _tmpChannelKey = null;
        } else {
          _tmpChannelKey = _cursor.getString(_cursorIndexOfChannelKey);
        }
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpSeason;
        if (_cursor.isNull(_cursorIndexOfSeason)) {
          _tmpSeason = null;
        } else {
          _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
        }
        final Integer _tmpEpisode;
        if (_cursor.isNull(_cursorIndexOfEpisode)) {
          _tmpEpisode = null;
        } else {
          _tmpEpisode = _cursor.getInt(_cursorIndexOfEpisode);
        }
        final String _tmpEpisodeKey;
        if (_cursor.isNull(_cursorIndexOfEpisodeKey)) {
          _tmpEpisodeKey = null;
        } else {
          _tmpEpisodeKey = _cursor.getString(_cursorIndexOfEpisodeKey);
        }
        final long _tmpStart;
        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpStop;
        _tmpStop = _cursor.getLong(_cursorIndexOfStop);
        final long _tmpRecStart;
        _tmpRecStart = _cursor.getLong(_cursorIndexOfRecStart);
        final long _tmpRecStop;
        _tmpRecStop = _cursor.getLong(_cursorIndexOfRecStop);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpReason;
        if (_cursor.isNull(_cursorIndexOfReason)) {
          _tmpReason = null;
        } else {
          _tmpReason = _cursor.getString(_cursorIndexOfReason);
        }
        final String _tmpStorage;
        if (_cursor.isNull(_cursorIndexOfStorage)) {
          _tmpStorage = null;
        } else {
          _tmpStorage = _cursor.getString(_cursorIndexOfStorage);
        }
        final String _tmpFiles;
        if (_cursor.isNull(_cursorIndexOfFiles)) {
          _tmpFiles = null;
        } else {
          _tmpFiles = _cursor.getString(_cursorIndexOfFiles);
        }
        final long _tmpBytes;
        _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
        final Long _tmpRuleId;
        if (_cursor.isNull(_cursorIndexOfRuleId)) {
          _tmpRuleId = null;
        } else {
          _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
        }
        final long _tmpResumeMs;
        _tmpResumeMs = _cursor.getLong(_cursorIndexOfResumeMs);
        final boolean _tmpWatched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWatched);
        // A nonzero integer gives true; for example, a stored 1 marks the recording as watched.
        _tmpWatched = _tmp != 0;
        final Long _tmpStartedAt;
        if (_cursor.isNull(_cursorIndexOfStartedAt)) {
          _tmpStartedAt = null;
        } else {
          _tmpStartedAt = _cursor.getLong(_cursorIndexOfStartedAt);
        }
        final Long _tmpEndedAt;
        if (_cursor.isNull(_cursorIndexOfEndedAt)) {
          _tmpEndedAt = null;
        } else {
          _tmpEndedAt = _cursor.getLong(_cursorIndexOfEndedAt);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        // The argument order must stay in step with the other two recording readers and the
        // RecordingEntity constructor.
        _item = new RecordingEntity(_tmpId,_tmpPlaylistId,_tmpChannelId,_tmpChannelKey,_tmpChannelName,_tmpLogoUrl,_tmpTitle,_tmpDescription,_tmpSeason,_tmpEpisode,_tmpEpisodeKey,_tmpStart,_tmpStop,_tmpRecStart,_tmpRecStop,_tmpStatus,_tmpReason,_tmpStorage,_tmpFiles,_tmpBytes,_tmpRuleId,_tmpResumeMs,_tmpWatched,_tmpStartedAt,_tmpEndedAt,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the query is not handed back
      // while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  // Kinds 0 and 3 do not release the statement after querying, so it is released here.
  @Override
  public void finalize() throws Throwable {
    // The garbage collector runs this at some later point, not when call() returns, so for kinds 0
    // and 3 the statement stays held until then. Other kinds release nothing here, since their
    // readers already did.
    switch (kind) {
      case 0:
        statement.release();
        return;
      case 3:
        statement.release();
        return;
    }
    super.finalize();
  }
}
