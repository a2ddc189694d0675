package series;

import android.database.Cursor;

import androidx.leanback.widget.Q0_2;
import androidx.room.y_2;

import app.zalleno.data.db.EpgDao_Impl;

import com.bumptech.glide.c_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns query rows into a list. Kind 0 and the default branch are identical and build Program
 * rows. Kind 1 builds ProgramHit rows that pair a channel with a program.
 */
public final class EpgRowsTask implements Callable {
    // Selects the row shape: 1 reads programs joined with their channel, otherwise plain programs.
    public final int kind;
    public final EpgDao_Impl dao;
    public final y_2 query;

    public EpgRowsTask(EpgDao_Impl dao, y_2 query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    public final Object call() {
        int i = kind;
        y_2 query = this.query;
        EpgDao_Impl epgDao_Impl = this.dao;
        switch (i) {
            case 0: {
                // In every branch the finally block closes the cursor and calls query.b(). This
                // happens even when a column lookup or a read throws partway through the rows.
                Cursor cursor = c_2.y(EpgDao_Impl.getDb(epgDao_Impl), query);
                try {
                    // Each column is looked up by name once, before the loop, so the order of
                    // columns in the result does not matter.
                    int idColumn = Q0_2.b0(cursor, "id");
                    int playlistIdColumn = Q0_2.b0(cursor, "playlistId");
                    int epgChannelIdColumn = Q0_2.b0(cursor, "epgChannelId");
                    int titleColumn = Q0_2.b0(cursor, "title");
                    int descriptionColumn = Q0_2.b0(cursor, "description");
                    int startColumn = Q0_2.b0(cursor, "start");
                    int stopColumn = Q0_2.b0(cursor, "stop");
                    int seasonColumn = Q0_2.b0(cursor, "season");
                    int episodeColumn = Q0_2.b0(cursor, "episode");
                    int isNewColumn = Q0_2.b0(cursor, "isNew");
                    int isLiveColumn = Q0_2.b0(cursor, "isLive");
                    int ratingColumn = Q0_2.b0(cursor, "rating");
                    int hasCcColumn = Q0_2.b0(cursor, "hasCc");
                    // The list is sized to the row count. An empty result gives an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idColumn);
                        long playlistId = cursor.getLong(playlistIdColumn);
                        // epgChannelId and title are read without an isNull check, unlike
                        // description and rating.
                        String epgChannelId = cursor.getString(epgChannelIdColumn);
                        String title = cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        long start = cursor.getLong(startColumn);
                        long stop = cursor.getLong(stopColumn);
                        // season and episode are boxed, so a null column stays null instead of
                        // becoming getInt's 0.
                        Integer season = cursor.isNull(seasonColumn) ? null : Integer.valueOf(cursor.getInt(seasonColumn));
                        Integer episode = cursor.isNull(episodeColumn) ? null : Integer.valueOf(cursor.getInt(episodeColumn));
                        // The flags are stored as integers, and any non-zero value counts as true.
                        boolean isNew = cursor.getInt(isNewColumn) != 0;
                        boolean isLive = cursor.getInt(isLiveColumn) != 0;
                        String rating = cursor.isNull(ratingColumn) ? null : cursor.getString(ratingColumn);
                        boolean hasCc = cursor.getInt(hasCcColumn) != 0;
                        arrayList.add(new Program(id, playlistId, epgChannelId, title, description, start, stop, season, episode, isNew, isLive, rating, hasCc));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.b();
                }
            }
            case 1: {
                Cursor cursor = c_2.y(EpgDao_Impl.getDb(epgDao_Impl), query);
                try {
                    // In the joined shape the program columns carry a p_ prefix. Their names
                    // therefore do not clash with the channel's id, playlistId and epgChannelId
                    // columns read below.
                    int programIdColumn = Q0_2.b0(cursor, "p_id");
                    int programPlaylistIdColumn = Q0_2.b0(cursor, "p_playlistId");
                    int programEpgChannelIdColumn = Q0_2.b0(cursor, "p_epgChannelId");
                    int titleColumn = Q0_2.b0(cursor, "p_title");
                    int descriptionColumn = Q0_2.b0(cursor, "p_description");
                    int startColumn = Q0_2.b0(cursor, "p_start");
                    int stopColumn = Q0_2.b0(cursor, "p_stop");
                    int seasonColumn = Q0_2.b0(cursor, "p_season");
                    int episodeColumn = Q0_2.b0(cursor, "p_episode");
                    int isNewColumn = Q0_2.b0(cursor, "p_isNew");
                    int isLiveColumn = Q0_2.b0(cursor, "p_isLive");
                    int ratingColumn = Q0_2.b0(cursor, "p_rating");
                    int hasCcColumn = Q0_2.b0(cursor, "p_hasCc");
                    int idColumn = Q0_2.b0(cursor, "id");
                    int playlistIdColumn = Q0_2.b0(cursor, "playlistId");
                    int nameColumn = Q0_2.b0(cursor, "name");
                    int streamUrlColumn = Q0_2.b0(cursor, "streamUrl");
                    int logoUrlColumn = Q0_2.b0(cursor, "logoUrl");
                    int groupTitleColumn = Q0_2.b0(cursor, "groupTitle");
                    int epgChannelIdColumn = Q0_2.b0(cursor, "epgChannelId");
                    int positionColumn = Q0_2.b0(cursor, "position");
                    int isFavoriteColumn = Q0_2.b0(cursor, "isFavorite");
                    int archiveDaysColumn = Q0_2.b0(cursor, "archiveDays");
                    int catchupUrlColumn = Q0_2.b0(cursor, "catchupUrl");
                    int catchupTzColumn = Q0_2.b0(cursor, "catchupTz");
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
                        Program program = new Program(programId, programPlaylistId, programEpgChannelId, title, description, start, stop, season, episode, isNew, isLive, rating, hasCc);
                        long id = cursor.getLong(idColumn);
                        long playlistId = cursor.getLong(playlistIdColumn);
                        String name = cursor.getString(nameColumn);
                        String streamUrl = cursor.getString(streamUrlColumn);
                        String logoUrl = cursor.isNull(logoUrlColumn) ? null : cursor.getString(logoUrlColumn);
                        String groupTitle = cursor.isNull(groupTitleColumn) ? null : cursor.getString(groupTitleColumn);
                        // On the channel side epgChannelId may be null, unlike the program's
                        // epgChannelId read above.
                        String epgChannelId = cursor.isNull(epgChannelIdColumn) ? null : cursor.getString(epgChannelIdColumn);
                        int position = cursor.getInt(positionColumn);
                        boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                        int archiveDays = cursor.getInt(archiveDaysColumn);
                        String catchupUrl = cursor.isNull(catchupUrlColumn) ? null : cursor.getString(catchupUrlColumn);
                        String catchupTz = cursor.isNull(catchupTzColumn) ? null : cursor.getString(catchupTzColumn);
                        // Each row builds a new ChannelEntity. A channel that matches several
                        // programs therefore shows up in several hits, as separate but equal
                        // objects.
                        arrayList.add(new ProgramHit(new ChannelEntity(id, playlistId, name, streamUrl, logoUrl, groupTitle, epgChannelId, position, isFavorite, archiveDays, catchupUrl, catchupTz), program));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.b();
                }
            }
            // Same mapping as case 0. Any kind other than 0 or 1 gives plain Program rows.
            default: {
                Cursor cursor = c_2.y(EpgDao_Impl.getDb(epgDao_Impl), query);
                try {
                    int idColumn = Q0_2.b0(cursor, "id");
                    int playlistIdColumn = Q0_2.b0(cursor, "playlistId");
                    int epgChannelIdColumn = Q0_2.b0(cursor, "epgChannelId");
                    int titleColumn = Q0_2.b0(cursor, "title");
                    int descriptionColumn = Q0_2.b0(cursor, "description");
                    int startColumn = Q0_2.b0(cursor, "start");
                    int stopColumn = Q0_2.b0(cursor, "stop");
                    int seasonColumn = Q0_2.b0(cursor, "season");
                    int episodeColumn = Q0_2.b0(cursor, "episode");
                    int isNewColumn = Q0_2.b0(cursor, "isNew");
                    int isLiveColumn = Q0_2.b0(cursor, "isLive");
                    int ratingColumn = Q0_2.b0(cursor, "rating");
                    int hasCcColumn = Q0_2.b0(cursor, "hasCc");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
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
                    return arrayList;
                } finally {
                    cursor.close();
                    query.b();
                }
            }
        }
    }
}
