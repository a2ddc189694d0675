/*
 * Runs one guide query as a Callable and turns every cursor row into an object, choosing the row
 * shape by kind. Kind 1 reads each row as a programme plus the channel it belongs to and returns
 * ProgramHit pairs. Kind 0 and every other value read plain Program rows with identical code. Each
 * branch resolves column indices by name once, walks the cursor while building a list, and then
 * closes the cursor and releases the query, so each task instance serves a single call.
 */
package series;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import app.zalleno.data.db.EpgDao_Impl;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EpgRowsTask implements Callable {
    // Selects the row shape: 1 reads programs joined with their channel, otherwise plain programs.
    public final int kind;
    public final EpgDao_Impl dao;
    /**
     * The task owns this query once it is constructed. call releases it after one run, so it must
     * not be reused or run a second time.
     */
    public final RoomSQLiteQuery query;

    public EpgRowsTask(EpgDao_Impl dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Blocks while it reads every row into memory, and the list is built in full before the cursor
     * closes.
     */
    public final Object call() {
        int i = kind;
        RoomSQLiteQuery query = this.query;
        EpgDao_Impl epgDao_Impl = this.dao;
        switch (i) {
            case 0: {
                // In every branch the finally block closes the cursor and calls query.release(). This
                // happens even when a column lookup or a read throws partway through the rows.
                Cursor cursor = DBUtil.query(EpgDao_Impl.getDb(epgDao_Impl), query, false, null);
                try {
                    // Indices are looked up by name once, before the loop, so the query may return
                    // its columns in any order. A missing column makes getColumnIndexOrThrow
                    // throw.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
                    int epgChannelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "epgChannelId");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int startColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start");
                    int stopColumn = CursorUtil.getColumnIndexOrThrow(cursor, "stop");
                    int seasonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                    int episodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                    int isNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
                    int isLiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                    int ratingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int hasCcColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasCc");
                    // getCount is only a capacity hint. The list ends with one entry per row
                    // visited by moveToNext, and it is empty, not null, when the query matches
                    // nothing.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long playlistId = cursor.getLong(playlistIdColumn);
                        String epgChannelId = cursor.getString(epgChannelIdColumn);
                        String title = cursor.getString(titleColumn);
                        // Description, season, episode and rating are tested with isNull, so a SQL
                        // NULL stays null instead of being read as a number or a string.
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        long start = cursor.getLong(startColumn);
                        long stop = cursor.getLong(stopColumn);
                        // Season and episode are boxed so that a missing value is kept as null and
                        // cannot be confused with a real 0.
                        Integer season = cursor.isNull(seasonColumn) ? null : Integer.valueOf(cursor.getInt(seasonColumn));
                        Integer episode = cursor.isNull(episodeColumn) ? null : Integer.valueOf(cursor.getInt(episodeColumn));
                        // Flags are stored as integers, and any nonzero value reads as true, so 1
                        // and 2 both give true and only 0 gives false.
                        boolean isNew = cursor.getInt(isNewColumn) != 0;
                        boolean isLive = cursor.getInt(isLiveColumn) != 0;
                        String rating = cursor.isNull(ratingColumn) ? null : cursor.getString(ratingColumn);
                        boolean hasCc = cursor.getInt(hasCcColumn) != 0;
                        // Each row yields exactly one Program, built from thirteen values in the
                        // order the Program constructor takes them.
                        arrayList.add(new Program(id, playlistId, epgChannelId, title, description, start, stop, season, episode, isNew, isLive, rating, hasCc));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            case 1: {
                // The joined query runs against the same database as the plain branches, and only
                // the column set differs.
                Cursor cursor = DBUtil.query(EpgDao_Impl.getDb(epgDao_Impl), query, false, null);
                try {
                    // Programme columns carry a p_ prefix because the channel side of the same row
                    // has columns named id, playlistId and epgChannelId. Without the prefix, both
                    // sides would look up the same name and read the same column.
                    int programIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_id");
                    int programPlaylistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_playlistId");
                    int programEpgChannelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_epgChannelId");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_description");
                    int startColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_start");
                    int stopColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_stop");
                    int seasonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_season");
                    int episodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_episode");
                    int isNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_isNew");
                    int isLiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_isLive");
                    int ratingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_rating");
                    int hasCcColumn = CursorUtil.getColumnIndexOrThrow(cursor, "p_hasCc");
                    // The unprefixed names read the channel side of the row.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
                    int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int streamUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int logoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int groupTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int epgChannelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "epgChannelId");
                    int positionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                    int isFavoriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
                    int archiveDaysColumn = CursorUtil.getColumnIndexOrThrow(cursor, "archiveDays");
                    int catchupUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "catchupUrl");
                    int catchupTzColumn = CursorUtil.getColumnIndexOrThrow(cursor, "catchupTz");
                    // Twenty-five column indices are known at this point, thirteen for the
                    // programme and twelve for the channel.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long programId = cursor.getLong(programIdColumn);
                        long programPlaylistId = cursor.getLong(programPlaylistIdColumn);
                        String programEpgChannelId = cursor.getString(programEpgChannelIdColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        long start = cursor.getLong(startColumn);
                        long stop = cursor.getLong(stopColumn);
                        Integer season = cursor.isNull(seasonColumn) ? null : Integer.valueOf(cursor.getInt(seasonColumn));
                        Integer episode = cursor.isNull(episodeColumn) ? null : Integer.valueOf(cursor.getInt(episodeColumn));
                        boolean isNew = cursor.getInt(isNewColumn) != 0;
                        boolean isLive = cursor.getInt(isLiveColumn) != 0;
                        String rating = cursor.isNull(ratingColumn) ? null : cursor.getString(ratingColumn);
                        boolean hasCc = cursor.getInt(hasCcColumn) != 0;
                        // The programme is built first and the channel fields are read from the
                        // same row, so each ProgramHit pairs a programme with the channel row it
                        // was joined to.
                        Program program = new Program(programId, programPlaylistId, programEpgChannelId, title, description, start, stop, season, episode, isNew, isLive, rating, hasCc);
                        long id = cursor.getLong(idColumn);
                        long playlistId = cursor.getLong(playlistIdColumn);
                        // name and streamUrl are read without an isNull check. The ChannelEntity
                        // constructor rejects a null in either by throwing, which ends the loop
                        // and returns no partial list.
                        String name = cursor.getString(nameColumn);
                        String streamUrl = cursor.getString(streamUrlColumn);
                        String logoUrl = cursor.isNull(logoUrlColumn) ? null : cursor.getString(logoUrlColumn);
                        String groupTitle = cursor.isNull(groupTitleColumn) ? null : cursor.getString(groupTitleColumn);
                        // On the channel side epgChannelId is nullable, unlike the programme's
                        // epgChannelId, which was read above without a check.
                        String epgChannelId = cursor.isNull(epgChannelIdColumn) ? null : cursor.getString(epgChannelIdColumn);
                        int position = cursor.getInt(positionColumn);
                        boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                        int archiveDays = cursor.getInt(archiveDaysColumn);
                        String catchupUrl = cursor.isNull(catchupUrlColumn) ? null : cursor.getString(catchupUrlColumn);
                        String catchupTz = cursor.isNull(catchupTzColumn) ? null : cursor.getString(catchupTzColumn);
                        // The channel is built with the twelve-argument constructor, so all of its
                        // fields, including position and archive days, come from the row and not
                        // from defaults.
                        arrayList.add(new ProgramHit(new ChannelEntity(id, playlistId, name, streamUrl, logoUrl, groupTitle, epgChannelId, position, isFavorite, archiveDays, catchupUrl, catchupTz), program));
                    }
                    return arrayList;
                } finally {
                    // Closing and releasing happen after the list is built or after any throw,
                    // never before the last row has been read.
                    cursor.close();
                    query.release();
                }
            }
            // This branch repeats kind 0 exactly, so any kind other than 1 returns plain Program
            // rows.
            default: {
                Cursor cursor = DBUtil.query(EpgDao_Impl.getDb(epgDao_Impl), query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int playlistIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "playlistId");
                    int epgChannelIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "epgChannelId");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int startColumn = CursorUtil.getColumnIndexOrThrow(cursor, "start");
                    int stopColumn = CursorUtil.getColumnIndexOrThrow(cursor, "stop");
                    int seasonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "season");
                    int episodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                    int isNewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isNew");
                    int isLiveColumn = CursorUtil.getColumnIndexOrThrow(cursor, "isLive");
                    int ratingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "rating");
                    int hasCcColumn = CursorUtil.getColumnIndexOrThrow(cursor, "hasCc");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // Rows come back in the order the query produced them, and nothing here sorts
                    // or filters them.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long playlistId = cursor.getLong(playlistIdColumn);
                        String epgChannelId = cursor.getString(epgChannelIdColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        long start = cursor.getLong(startColumn);
                        long stop = cursor.getLong(stopColumn);
                        Integer season = cursor.isNull(seasonColumn) ? null : Integer.valueOf(cursor.getInt(seasonColumn));
                        Integer episode = cursor.isNull(episodeColumn) ? null : Integer.valueOf(cursor.getInt(episodeColumn));
                        boolean isNew = cursor.getInt(isNewColumn) != 0;
                        boolean isLive = cursor.getInt(isLiveColumn) != 0;
                        String rating = cursor.isNull(ratingColumn) ? null : cursor.getString(ratingColumn);
                        boolean hasCc = cursor.getInt(hasCcColumn) != 0;
                        arrayList.add(new Program(id, playlistId, epgChannelId, title, description, start, stop, season, episode, isNew, isLive, rating, hasCc));
                    }
                    // This list holds only Program objects. Kind 1 is the only shape that produces
                    // ProgramHit entries.
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
