/*
 * Immutable record of one booked recording: channel key, optional rule id, planned start and stop,
 * status and optional reason. It also holds an optional episode key, an optional actual start
 * time, a separate recStart value and a creation time. ScheduleComparator kind 0 sorts these by
 * start.
 */
package app.zalleno.recording;

import app.util.RuntimeHelpers;

public final class Slot {
    public final long createdAt;
    public final String episodeKey;
    public final long id;
    public final String reason;
    /**
     * Kept apart from start, and both take part in equality and hashing.
     */
    public final long recStart;
    public final long start;
    /**
     * Null when no actual start is set. Equality treats two nulls as equal.
     */
    public final Long startedAt;
    public final long stop;
    public final Long ruleId;
    public final String status;
    public final String channelKey;

    /**
     * Arguments are id, channelKey, ruleId, start, stop, status, reason, episodeKey, startedAt,
     * recStart, createdAt, which differs from the field declaration order.
     */
    public Slot(long id, String channelKey, Long ruleId, long start, long stop, String status, String reason, String episodeKey, Long startedAt, long recStart, long createdAt) {
        // channelKey and status must be non-null. ruleId, reason, episodeKey and startedAt may be
        // null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelKey, "channelKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.channelKey = channelKey;
        this.ruleId = ruleId;
        this.start = start;
        this.stop = stop;
        this.status = status;
        this.reason = reason;
        this.episodeKey = episodeKey;
        this.startedAt = startedAt;
        this.recStart = recStart;
        this.createdAt = createdAt;
    }

    /**
     * Equal only when all eleven fields match, so two slots that differ only in createdAt are not
     * equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) other;
        if (this.id != slot.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channelKey, slot.channelKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ruleId, slot.ruleId)) {
            return false;
        }
        if (this.start != slot.start) {
            return false;
        }
        if (this.stop != slot.stop) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.status, slot.status)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.reason, slot.reason)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.episodeKey, slot.episodeKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.startedAt, slot.startedAt)) {
            return false;
        }
        if (this.recStart != slot.recStart) {
            return false;
        }
        return this.createdAt == slot.createdAt;
    }

    public final int hashCode() {
        long arg0 = this.id;
        // Each long is folded by xoring its upper half into its lower half, so id 1 gives 1. The
        // nullable Long fields use Long.hashCode, which folds the same way.
        int result = (int) (arg0 ^ (arg0 >>> 32));
        int result2 = RuntimeHelpers.hashCombine(result * 31, 31, this.channelKey);
        Long l = this.ruleId;
        int result3 = (result2 + (l == null ? 0 : l.hashCode())) * 31;
        long arg02 = this.start;
        int result4 = (result3 + ((int) (arg02 ^ (arg02 >>> 32)))) * 31;
        long arg03 = this.stop;
        int result5 = (result4 + ((int) (arg03 ^ (arg03 >>> 32)))) * 31;
        String str = this.status;
        // status goes through RuntimeHelpers.hashCombine without a null check because the
        // constructor rejects null.
        int result6 = RuntimeHelpers.hashCombine(result5, 31, str);
        String str2 = this.reason;
        int result7 = (result6 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.episodeKey;
        int result8 = (result7 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Long l2 = this.startedAt;
        // A null startedAt adds 0 and startedAt 5 adds 5, before the total is multiplied by 31.
        int result9 = (result8 + (l2 != null ? l2.hashCode() : 0)) * 31;
        long arg04 = this.recStart;
        int result10 = result9 + ((int) (arg04 ^ (arg04 >>> 32)));
        long arg05 = this.createdAt;
        return (result10 * 31) + ((int) (arg05 ^ (arg05 >>> 32)));
    }

    public final String toString() {
        // Every field except createdAt is appended in constructor order first. createdAt and the
        // closing parenthesis are then handed to RuntimeHelpers.appendLongAndString.
        return RuntimeHelpers.appendLongAndString(
                new StringBuilder("Slot(id=").append(this.id).append(", channelKey=").append(this.channelKey)
                        .append(", ruleId=").append(this.ruleId).append(", start=").append(this.start)
                        .append(", stop=").append(this.stop).append(", status=").append(this.status)
                        .append(", reason=").append(this.reason).append(", episodeKey=").append(this.episodeKey)
                        .append(", startedAt=").append(this.startedAt).append(", recStart=").append(this.recStart)
                        .append(", createdAt="),
                this.createdAt,
                ")");
    }
}
