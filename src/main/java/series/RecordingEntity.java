/*
 * Holds one row of the recordings table as an immutable value with twenty-six fields. The
 * constructor rejects a null channelName, title or status, and every other reference field may be
 * null. copy$default derives a changed copy from an existing instance. equals, hashCode and
 * toString cover all fields in their declared order, which is also the order in which
 * RecordingEntityUpdateAdapter binds them.
 */
package series;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingEntity {

    /**
     * Row key; copy$default always carries it over, and the update adapter binds it twice, once as
     * a column value and once in the WHERE clause.
     */
    public final long id;
    public final long playlistId;
    /**
     * One of the eight fields copy$default can replace, under mask bit 4.
     */
    public final long channelId;

    /**
     * Nullable, unlike channelKey in RecordingRuleEntity; a null value is written as SQL NULL.
     */
    public final String channelKey;

    /**
     * Checked non-null by the constructor and again by copy$default.
     */
    public final String channelName;

    public final String logoUrl;

    public final String title;

    public final String description;

    /**
     * Boxed so it can be absent; equals compares it with a null-safe check and hashCode counts a
     * null as 0.
     */
    public final Integer season;

    /**
     * Boxed for the same reason as season; the adapter binds its int value through bindLong.
     */
    public final Integer episode;

    public final String episodeKey;

    /**
     * Compared with ==, and folded into the hash by XOR of its high and low 32 bits.
     */
    public final long start;

    public final long stop;
    public final long recStart;

    public final long recStop;

    /**
     * The only non-null string copy$default can replace (mask bit 32768); a null newStatus with
     * that bit clear fails the null check before any instance is built.
     */
    public final String status;

    public final String reason;

    public final String storage;

    /**
     * Replaceable by copy$default under mask bit 262144, as reason, storage and bytes are under
     * their own bits.
     */
    public final String files;
    /**
     * Exposed under a second name by getSizeBytes.
     */
    public final long bytes;

    /**
     * Nullable, so it takes part in equality through a null-safe comparison rather than ==.
     */
    public final Long ruleId;
    public final long resumeMs;
    /**
     * Stored as 1 or 0 by the adapter; hashCode maps it to 1231 for true and 1237 for false.
     */
    public final boolean watched;

    /**
     * Both startedAt and endedAt may be null, and they are the last two fields copy$default can
     * replace, under bits 8388608 and 16777216.
     */
    public final Long startedAt;

    public final Long endedAt;
    public final long createdAt;

    /** The stored size under the name the recordings list reads. */
    public final long getSizeBytes() {
        return this.bytes;
    }

    /**
     * Takes the fields in declared order; only the three non-null strings are checked, so any
     * other value, including negative or zero longs, is stored as given.
     */
    public RecordingEntity(long id, long playlistId, long channelId, String channelKey, String channelName, String logoUrl, String title, String description, Integer season, Integer episode, String episodeKey, long start, long stop, long recStart, long recStop, String status, String reason, String storage, String files, long bytes, Long ruleId, long resumeMs, boolean watched, Long startedAt, Long endedAt, long createdAt) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.playlistId = playlistId;
        this.channelId = channelId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.logoUrl = logoUrl;
        this.title = title;
        this.description = description;
        this.season = season;
        this.episode = episode;
        this.episodeKey = episodeKey;
        this.start = start;
        this.stop = stop;
        this.recStart = recStart;
        this.recStop = recStop;
        this.status = status;
        this.reason = reason;
        this.storage = storage;
        this.files = files;
        this.bytes = bytes;
        this.ruleId = ruleId;
        this.resumeMs = resumeMs;
        this.watched = watched;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.createdAt = createdAt;
    }

    /**
     * Returns a copy in which eight fields may change: for each one, a set mask bit keeps the
     * source value and a clear bit takes the argument. A field's bit is 1 shifted left by its
     * zero-based position in the constructor, so channelId (position 2) uses 4 and status
     * (position 15) uses 32768. Example: a mask with every listed bit set except 32768 yields a
     * copy that differs from the source only in status, while mask 0 applies all eight arguments.
     * All other fields are always copied unchanged.
     */
    public static RecordingEntity copy$default(RecordingEntity recordingEntity, long newChannelId, String newStatus, String newReason, String newStorage, String newFiles, long newBytes, Long newStartedAt, Long newEndedAt, int mask) {
        long channelId = (mask & 4) != 0 ? recordingEntity.channelId : newChannelId;
        String status = (32768 & mask) != 0 ? recordingEntity.status : newStatus;
        String reason = (65536 & mask) != 0 ? recordingEntity.reason : newReason;
        String storage = (131072 & mask) != 0 ? recordingEntity.storage : newStorage;
        String files = (262144 & mask) != 0 ? recordingEntity.files : newFiles;
        long bytes = (524288 & mask) != 0 ? recordingEntity.bytes : newBytes;
        Long startedAt = (8388608 & mask) != 0 ? recordingEntity.startedAt : newStartedAt;
        Long endedAt = (mask & 16777216) != 0 ? recordingEntity.endedAt : newEndedAt;
        long id = recordingEntity.id;
        long playlistId = recordingEntity.playlistId;
        String channelKey = recordingEntity.channelKey;
        String channelName = recordingEntity.channelName;
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        String logoUrl = recordingEntity.logoUrl;
        String title = recordingEntity.title;
        Intrinsics.checkNotNullParameter(title, "title");
        String description = recordingEntity.description;
        Integer season = recordingEntity.season;
        Integer episode = recordingEntity.episode;
        String episodeKey = recordingEntity.episodeKey;
        long start = recordingEntity.start;
        long stop = recordingEntity.stop;
        long recStart = recordingEntity.recStart;
        long recStop = recordingEntity.recStop;
        // Checked here because status is the one non-null field whose value can come from the
        // caller.
        Intrinsics.checkNotNullParameter(status, "status");
        return new RecordingEntity(id, playlistId, channelId, channelKey, channelName, logoUrl, title, description, season, episode, episodeKey, start, stop, recStart, recStop, status, reason, storage, files, bytes, recordingEntity.ruleId, recordingEntity.resumeMs, recordingEntity.watched, startedAt, endedAt, recordingEntity.createdAt);
    }

    /**
     * True only when every one of the twenty-six fields matches, so two rows that differ only in
     * resumeMs or watched are unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingEntity)) {
            return false;
        }
        RecordingEntity recordingEntity = (RecordingEntity) obj;
        return this.id == recordingEntity.id && this.playlistId == recordingEntity.playlistId && this.channelId == recordingEntity.channelId && Intrinsics.areEqual(this.channelKey, recordingEntity.channelKey) && Intrinsics.areEqual(this.channelName, recordingEntity.channelName) && Intrinsics.areEqual(this.logoUrl, recordingEntity.logoUrl) && Intrinsics.areEqual(this.title, recordingEntity.title) && Intrinsics.areEqual(this.description, recordingEntity.description) && Intrinsics.areEqual(this.season, recordingEntity.season) && Intrinsics.areEqual(this.episode, recordingEntity.episode) && Intrinsics.areEqual(this.episodeKey, recordingEntity.episodeKey) && this.start == recordingEntity.start && this.stop == recordingEntity.stop && this.recStart == recordingEntity.recStart && this.recStop == recordingEntity.recStop && Intrinsics.areEqual(this.status, recordingEntity.status) && Intrinsics.areEqual(this.reason, recordingEntity.reason) && Intrinsics.areEqual(this.storage, recordingEntity.storage) && Intrinsics.areEqual(this.files, recordingEntity.files) && this.bytes == recordingEntity.bytes && Intrinsics.areEqual(this.ruleId, recordingEntity.ruleId) && this.resumeMs == recordingEntity.resumeMs && this.watched == recordingEntity.watched && Intrinsics.areEqual(this.startedAt, recordingEntity.startedAt) && Intrinsics.areEqual(this.endedAt, recordingEntity.endedAt) && this.createdAt == recordingEntity.createdAt;
    }

    /**
     * Runs a factor-31 chain over the fields in the same order equals compares them. Each long is
     * folded as (int)(v ^ (v >>> 32)): id 1 contributes 1, and id 4294967296 also contributes 1,
     * since its high half is 1 and its low half 0. A null nullable field contributes 0.
     */
    @Override
    public final int hashCode() {
        long id = this.id;
        long playlistId = this.playlistId;
        long channelId = this.channelId;
        int result = ((((((int) (id ^ (id >>> 32))) * 31) + ((int) (playlistId ^ (playlistId >>> 32)))) * 31) + ((int) (channelId ^ (channelId >>> 32)))) * 31;
        String channelKey = this.channelKey;
        result = RuntimeHelpers.hashCombine((result + (channelKey == null ? 0 : channelKey.hashCode())) * 31, 31, this.channelName);
        String logoUrl = this.logoUrl;
        result = RuntimeHelpers.hashCombine((result + (logoUrl == null ? 0 : logoUrl.hashCode())) * 31, 31, this.title);
        String description = this.description;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        Integer season = this.season;
        result = (result + (season == null ? 0 : season.hashCode())) * 31;
        Integer episode = this.episode;
        result = (result + (episode == null ? 0 : episode.hashCode())) * 31;
        String episodeKey = this.episodeKey;
        result = (result + (episodeKey == null ? 0 : episodeKey.hashCode())) * 31;
        long start = this.start;
        result = (result + ((int) (start ^ (start >>> 32)))) * 31;
        long stop = this.stop;
        result = (result + ((int) (stop ^ (stop >>> 32)))) * 31;
        long recStart = this.recStart;
        result = (result + ((int) (recStart ^ (recStart >>> 32)))) * 31;
        long recStop = this.recStop;
        result = RuntimeHelpers.hashCombine((result + ((int) (recStop ^ (recStop >>> 32)))) * 31, 31, this.status);
        String reason = this.reason;
        result = (result + (reason == null ? 0 : reason.hashCode())) * 31;
        String storage = this.storage;
        result = (result + (storage == null ? 0 : storage.hashCode())) * 31;
        String files = this.files;
        result = (result + (files == null ? 0 : files.hashCode())) * 31;
        long bytes = this.bytes;
        result = (result + ((int) (bytes ^ (bytes >>> 32)))) * 31;
        Long ruleId = this.ruleId;
        result = (result + (ruleId == null ? 0 : ruleId.hashCode())) * 31;
        long resumeMs = this.resumeMs;
        result = (((result + ((int) (resumeMs ^ (resumeMs >>> 32)))) * 31) + (this.watched ? 1231 : 1237)) * 31;
        Long startedAt = this.startedAt;
        result = (result + (startedAt == null ? 0 : startedAt.hashCode())) * 31;
        Long endedAt = this.endedAt;
        result = (result + (endedAt != null ? endedAt.hashCode() : 0)) * 31;
        long createdAt = this.createdAt;
        return result + ((int) (createdAt ^ (createdAt >>> 32)));
    }

    /**
     * Lists every field as name=value in declared order inside RecordingEntity(...); null fields
     * print as null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecordingEntity(id=");
        sb.append(this.id);
        sb.append(", playlistId=");
        sb.append(this.playlistId);
        sb.append(", channelId=");
        sb.append(this.channelId);
        sb.append(", channelKey=");
        sb.append(this.channelKey);
        sb.append(", channelName=");
        sb.append(this.channelName);
        sb.append(", logoUrl=");
        sb.append(this.logoUrl);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(", episodeKey=");
        sb.append(this.episodeKey);
        sb.append(", start=");
        sb.append(this.start);
        sb.append(", stop=");
        sb.append(this.stop);
        sb.append(", recStart=");
        sb.append(this.recStart);
        sb.append(", recStop=");
        sb.append(this.recStop);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", storage=");
        sb.append(this.storage);
        sb.append(", files=");
        sb.append(this.files);
        sb.append(", bytes=");
        sb.append(this.bytes);
        sb.append(", ruleId=");
        sb.append(this.ruleId);
        sb.append(", resumeMs=");
        sb.append(this.resumeMs);
        sb.append(", watched=");
        sb.append(this.watched);
        sb.append(", startedAt=");
        sb.append(this.startedAt);
        sb.append(", endedAt=");
        sb.append(this.endedAt);
        sb.append(", createdAt=");
        return RuntimeHelpers.appendLongAndString(sb, this.createdAt, ")");
    }
}
