/*
 * Writes a whole RecordingEntity over the recordings row whose id equals the entity's id,
 * assigning all twenty-six columns, id included. UPDATE OR ABORT makes a constraint conflict fail
 * the statement and undo that statement's changes.
 */
package series;

/**
 * Binds a RecordingEntity to the UPDATE statement returned by createQuery(). Each bind index in
 * bind must match the position of its column's placeholder there.
 */
public final class RecordingEntityUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public RecordingEntityUpdateAdapter(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholders 1 to 26 follow the entity's field order, and placeholder 27 is the WHERE
        // key.
        return "UPDATE OR ABORT `recordings` SET `id` = ?,`playlistId` = ?,`channelId` = ?,`channelKey` = ?,`channelName` = ?,`logoUrl` = ?,`title` = ?,`description` = ?,`season` = ?,`episode` = ?,`episodeKey` = ?,`start` = ?,`stop` = ?,`recStart` = ?,`recStop` = ?,`status` = ?,`reason` = ?,`storage` = ?,`files` = ?,`bytes` = ?,`ruleId` = ?,`resumeMs` = ?,`watched` = ?,`startedAt` = ?,`endedAt` = ?,`createdAt` = ? WHERE `id` = ?";
    }

    /**
     * Fills all 27 placeholders on every call, so no value from an earlier row survives in the
     * statement.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
        // Any object other than a RecordingEntity makes the cast throw ClassCastException.
        RecordingEntity recordingEntity = (RecordingEntity) obj;
        statement.bindLong(1, recordingEntity.id);
        statement.bindLong(2, recordingEntity.playlistId);
        statement.bindLong(3, recordingEntity.channelId);
        String channelKey = recordingEntity.channelKey;
        // Each nullable field follows this shape: a null is bound as SQL NULL, and any other value
        // goes through the matching bind call.
        if (channelKey == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, channelKey);
        }
        // channelName, title and status have no null branch, since the constructor rejects null
        // for them.
        statement.bindString(5, recordingEntity.channelName);
        String logoUrl = recordingEntity.logoUrl;
        if (logoUrl == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, logoUrl);
        }
        statement.bindString(7, recordingEntity.title);
        String description = recordingEntity.description;
        if (description == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, description);
        }
        Integer season = recordingEntity.season;
        if (season == null) {
            statement.bindNull(9);
        } else {
            // Season and episode are widened from int to long, and SQLite keeps them as integers.
            statement.bindLong(9, season.intValue());
        }
        Integer episode = recordingEntity.episode;
        if (episode == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, episode.intValue());
        }
        String episodeKey = recordingEntity.episodeKey;
        if (episodeKey == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, episodeKey);
        }
        // start, stop, recStart and recStop are primitives and are always bound as numbers, even
        // when zero.
        statement.bindLong(12, recordingEntity.start);
        statement.bindLong(13, recordingEntity.stop);
        statement.bindLong(14, recordingEntity.recStart);
        statement.bindLong(15, recordingEntity.recStop);
        statement.bindString(16, recordingEntity.status);
        String reason = recordingEntity.reason;
        if (reason == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, reason);
        }
        String storage = recordingEntity.storage;
        if (storage == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, storage);
        }
        String files = recordingEntity.files;
        if (files == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, files);
        }
        statement.bindLong(20, recordingEntity.bytes);
        Long ruleId = recordingEntity.ruleId;
        if (ruleId == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, ruleId.longValue());
        }
        statement.bindLong(22, recordingEntity.resumeMs);
        // Booleans go in as 1 for true and 0 for false.
        statement.bindLong(23, recordingEntity.watched ? 1L : 0L);
        Long startedAt = recordingEntity.startedAt;
        if (startedAt == null) {
            statement.bindNull(24);
        } else {
            statement.bindLong(24, startedAt.longValue());
        }
        Long endedAt = recordingEntity.endedAt;
        if (endedAt == null) {
            statement.bindNull(25);
        } else {
            statement.bindLong(25, endedAt.longValue());
        }
        statement.bindLong(26, recordingEntity.createdAt);
        // Same id as placeholder 1, so the row is found by the key it keeps; an id absent from the
        // table updates nothing.
        statement.bindLong(27, recordingEntity.id);
    }
}
