/*
 * Supplies the SQL for Room shared statements, one UPDATE or DELETE per variant across the
 * channel, EPG, series, playlist, recording and VOD tables. Room calls createQuery when it
 * compiles the statement. The caller then acquires the statement, binds each ? by position in text
 * order, executes it and releases it.
 */
package series;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared update/delete statements for all tables; the variant selects the SQL.
public final class WriteStatement extends SharedSQLiteStatement {
    /**
     * Read only by createQuery; 0 to 27 each have their own SQL, and every other value gives the
     * VOD favorite reset.
     */
    public final int variant;

    public WriteStatement(final RoomDatabase database, final int variant) {
        super(database);
        this.variant = variant;
    }

    @Override
    public final String createQuery() {
        switch (this.variant) {
            case 0: {
                return "DELETE FROM channels WHERE playlistId = ?";
            }
            case 1: {
                // Parameter 1 is the favorite flag and parameter 2 the row id.
                return "UPDATE channels SET isFavorite = ? WHERE id = ?";
            }
            case 2: {
                // Takes no parameters and clears every channel favorite at once; case 25 and the
                // default do the same for series and VOD streams.
                return "UPDATE channels SET isFavorite = 0 WHERE isFavorite = 1";
            }
            case 3: {
                return "DELETE FROM epg_programs WHERE playlistId = ?";
            }
            case 4: {
                // Parameter 1 is the new playlistId and parameter 2 the current one; binding 5
                // then 8 moves every program from playlist 8 to playlist 5.
                return "UPDATE epg_programs SET playlistId = ? WHERE playlistId = ?";
            }
            case 5: {
                return "DELETE FROM epg_programs WHERE playlistId < 0";
            }
            case 6: {
                return "UPDATE series_episodes SET isNew = 0 WHERE playlistId = ? AND seriesId = ? AND episodeId = ?";
            }
            case 7: {
                return "UPDATE series SET lastModified = ? WHERE playlistId = ? AND seriesId = ?";
            }
            case 8: {
                // Deletes each episode row whose playlistId and seriesId match no favorite series.
                // If series (1, 7) has isFavorite 0 or has no row, the episodes for playlist 1,
                // series 7 are removed; case 9 applies the same test to series_watch.
                return "DELETE FROM series_episodes WHERE NOT EXISTS (SELECT 1 FROM series s WHERE s.playlistId = series_episodes.playlistId AND s.seriesId = series_episodes.seriesId AND s.isFavorite = 1)";
            }
            case 9: {
                return "DELETE FROM series_watch WHERE NOT EXISTS (SELECT 1 FROM series s WHERE s.playlistId = series_watch.playlistId AND s.seriesId = series_watch.seriesId AND s.isFavorite = 1)";
            }
            case 10: {
                return "DELETE FROM playlists WHERE id = ?";
            }
            case 11: {
                return "UPDATE playlists SET name = ? WHERE id = ?";
            }
            case 12: {
                // Five parameters, in order url, username, password, epgUrl and then the playlist
                // id; name is left unchanged.
                return "UPDATE playlists SET url = ?, username = ?, password = ?, epgUrl = ? WHERE id = ?";
            }
            case 13: {
                return "DELETE FROM recording_rules WHERE id = ?";
            }
            case 14: {
                return "UPDATE recording_rules SET channelId = ? WHERE id = ?";
            }
            case 15: {
                return "DELETE FROM recording_rules";
            }
            case 16: {
                return "UPDATE recordings SET recStart = ?, recStop = ?, status = ?, reason = ? WHERE id = ?";
            }
            case 17: {
                return "UPDATE recordings SET status = ?, reason = ? WHERE id = ?";
            }
            case 18: {
                return "UPDATE recordings SET resumeMs = ?, watched = ? WHERE id = ?";
            }
            case 19: {
                return "UPDATE recordings SET channelId = ? WHERE id = ?";
            }
            case 20: {
                // Deletes only rows with status 'canceled' whose stop is below the bound value; a
                // recording whose stop equals it stays.
                return "DELETE FROM recordings WHERE status = 'canceled' AND stop < ?";
            }
            case 21: {
                return "DELETE FROM recordings";
            }
            case 22: {
                return "DELETE FROM series WHERE playlistId = ?";
            }
            case 23: {
                return "UPDATE series SET isFavorite = ? WHERE id = ?";
            }
            case 24: {
                return "UPDATE series SET isFavorite = ? WHERE playlistId = ? AND seriesId = ?";
            }
            case 25: {
                return "UPDATE series SET isFavorite = 0 WHERE isFavorite = 1";
            }
            case 26: {
                return "DELETE FROM vod_streams WHERE playlistId = ?";
            }
            case 27: {
                return "UPDATE vod_streams SET isFavorite = ? WHERE id = ?";
            }
            default: {
                return "UPDATE vod_streams SET isFavorite = 0 WHERE isFavorite = 1";
            }
        }
    }
}
