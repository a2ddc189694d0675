package series;

/**
 * Binds a RecordingEntity to the UPDATE statement returned by b(). Each bind index in d must match
 * the position of its column's placeholder there.
 */
public final class RecordingEntityUpdateAdapter extends androidx.room.i_2 {
    public RecordingEntityUpdateAdapter(androidx.room.u_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Placeholders 1 to 26 follow the SET column order, and placeholder 27 is the WHERE id, so
        // id is bound twice. Adding or reordering a column shifts every index after it.
        return "UPDATE OR ABORT `recordings` SET `id` = ?,`playlistId` = ?,`channelId` = ?,`channelKey` = ?,`channelName` = ?,`logoUrl` = ?,`title` = ?,`description` = ?,`season` = ?,`episode` = ?,`episodeKey` = ?,`start` = ?,`stop` = ?,`recStart` = ?,`recStop` = ?,`status` = ?,`reason` = ?,`storage` = ?,`files` = ?,`bytes` = ?,`ruleId` = ?,`resumeMs` = ?,`watched` = ?,`startedAt` = ?,`endedAt` = ?,`createdAt` = ? WHERE `id` = ?";
    }

    @Override // androidx.room.i_2
    public final void d(A1.e_2 statement, Object obj) {
        RecordingEntity recordingEntity = (RecordingEntity) obj;
        statement.o(1, recordingEntity.id);
        statement.o(2, recordingEntity.playlistId);
        statement.o(3, recordingEntity.channelId);
        // Nullable fields take a separate branch when null. channelName, title and status are
        // bound without a null check, as the entity constructor checks those three.
        String channelKey = recordingEntity.channelKey;
        if (channelKey == null) {
            statement.B(4);
        } else {
            statement.m(4, channelKey);
        }
        statement.m(5, recordingEntity.channelName);
        String logoUrl = recordingEntity.logoUrl;
        if (logoUrl == null) {
            statement.B(6);
        } else {
            statement.m(6, logoUrl);
        }
        statement.m(7, recordingEntity.title);
        String description = recordingEntity.description;
        if (description == null) {
            statement.B(8);
        } else {
            statement.m(8, description);
        }
        Integer season = recordingEntity.season;
        if (season == null) {
            statement.B(9);
        } else {
            statement.o(9, season.intValue());
        }
        Integer episode = recordingEntity.episode;
        if (episode == null) {
            statement.B(10);
        } else {
            statement.o(10, episode.intValue());
        }
        String episodeKey = recordingEntity.episodeKey;
        if (episodeKey == null) {
            statement.B(11);
        } else {
            statement.m(11, episodeKey);
        }
        statement.o(12, recordingEntity.start);
        statement.o(13, recordingEntity.stop);
        statement.o(14, recordingEntity.recStart);
        statement.o(15, recordingEntity.recStop);
        statement.m(16, recordingEntity.status);
        String reason = recordingEntity.reason;
        if (reason == null) {
            statement.B(17);
        } else {
            statement.m(17, reason);
        }
        String storage = recordingEntity.storage;
        if (storage == null) {
            statement.B(18);
        } else {
            statement.m(18, storage);
        }
        String files = recordingEntity.files;
        if (files == null) {
            statement.B(19);
        } else {
            statement.m(19, files);
        }
        statement.o(20, recordingEntity.bytes);
        Long ruleId = recordingEntity.ruleId;
        if (ruleId == null) {
            statement.B(21);
        } else {
            statement.o(21, ruleId.longValue());
        }
        statement.o(22, recordingEntity.resumeMs);
        // watched is stored as 1 or 0.
        statement.o(23, recordingEntity.watched ? 1L : 0L);
        Long startedAt = recordingEntity.startedAt;
        if (startedAt == null) {
            statement.B(24);
        } else {
            statement.o(24, startedAt.longValue());
        }
        Long endedAt = recordingEntity.endedAt;
        if (endedAt == null) {
            statement.B(25);
        } else {
            statement.o(25, endedAt.longValue());
        }
        statement.o(26, recordingEntity.createdAt);
        // Binds id again for the WHERE clause. If no row has that id, the UPDATE changes nothing.
        statement.o(27, recordingEntity.id);
    }
}
