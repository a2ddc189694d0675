/*
 * Holds one rule as an immutable value of twelve fields. The constructor rejects a null kind,
 * channelKey, channelName or title, while logoUrl, weekday and minuteOfDay may be null. equals,
 * hashCode and toString cover every field in declared order.
 */
package series;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingRuleEntity {

    public final long id;

    /**
     * Non-null; no set of allowed values is checked here.
     */
    public final String kind;
    public final long playlistId;
    /**
     * channelId and playlistId are plain longs with no check, so 0 is stored like any other value.
     */
    public final long channelId;

    /**
     * Non-null here, whereas RecordingEntity allows a null channelKey.
     */
    public final String channelKey;

    public final String channelName;

    public final String logoUrl;

    public final String title;

    /**
     * Boxed so that weekday and minuteOfDay can each be absent; no range is checked on either.
     */
    public final Integer weekday;

    public final Integer minuteOfDay;
    /**
     * Hashed as 1231 when true and 1237 when false.
     */
    public final boolean newOnly;
    public final long createdAt;

    /**
     * The four string checks run before any field is set, so a null in any of them leaves no
     * partly built object.
     */
    public RecordingRuleEntity(long id, String kind, long playlistId, long channelId, String channelKey, String channelName, String logoUrl, String title, Integer weekday, Integer minuteOfDay, boolean newOnly, long createdAt) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(channelKey, "channelKey");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.kind = kind;
        this.playlistId = playlistId;
        this.channelId = channelId;
        this.channelKey = channelKey;
        this.channelName = channelName;
        this.logoUrl = logoUrl;
        this.title = title;
        this.weekday = weekday;
        this.minuteOfDay = minuteOfDay;
        this.newOnly = newOnly;
        this.createdAt = createdAt;
    }

    /**
     * True only when all twelve fields match, comparing nullable and string fields with a
     * null-safe check and primitives with ==.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingRuleEntity)) {
            return false;
        }
        RecordingRuleEntity recordingRuleEntity = (RecordingRuleEntity) obj;
        return this.id == recordingRuleEntity.id && Intrinsics.areEqual(this.kind, recordingRuleEntity.kind) && this.playlistId == recordingRuleEntity.playlistId && this.channelId == recordingRuleEntity.channelId && Intrinsics.areEqual(this.channelKey, recordingRuleEntity.channelKey) && Intrinsics.areEqual(this.channelName, recordingRuleEntity.channelName) && Intrinsics.areEqual(this.logoUrl, recordingRuleEntity.logoUrl) && Intrinsics.areEqual(this.title, recordingRuleEntity.title) && Intrinsics.areEqual(this.weekday, recordingRuleEntity.weekday) && Intrinsics.areEqual(this.minuteOfDay, recordingRuleEntity.minuteOfDay) && this.newOnly == recordingRuleEntity.newOnly && this.createdAt == recordingRuleEntity.createdAt;
    }

    /**
     * Chains the fields with factor 31 in declared order. Each long contributes (int)(v ^ (v >>>
     * 32)), so createdAt 5 adds 5 to the final result, and a null logoUrl, weekday or minuteOfDay
     * contributes 0.
     */
    @Override
    public final int hashCode() {
        long id = this.id;
        int result = RuntimeHelpers.hashCombine(((int) (id ^ (id >>> 32))) * 31, 31, this.kind);
        long playlistId = this.playlistId;
        long channelId = this.channelId;
        result = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((result + ((int) (playlistId ^ (playlistId >>> 32)))) * 31 + ((int) (channelId ^ (channelId >>> 32)))) * 31, 31, this.channelKey), 31, this.channelName);
        String logoUrl = this.logoUrl;
        result = RuntimeHelpers.hashCombine((result + (logoUrl == null ? 0 : logoUrl.hashCode())) * 31, 31, this.title);
        Integer weekday = this.weekday;
        result = (result + (weekday == null ? 0 : weekday.hashCode())) * 31;
        Integer minuteOfDay = this.minuteOfDay;
        result = (((result + (minuteOfDay != null ? minuteOfDay.hashCode() : 0)) * 31) + (this.newOnly ? 1231 : 1237)) * 31;
        long createdAt = this.createdAt;
        return result + ((int) (createdAt ^ (createdAt >>> 32)));
    }

    /**
     * Prints RecordingRuleEntity(id=..., kind=..., ..., createdAt=...), with null fields written
     * as null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecordingRuleEntity(id=");
        sb.append(this.id);
        sb.append(", kind=");
        sb.append(this.kind);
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
        sb.append(", weekday=");
        sb.append(this.weekday);
        sb.append(", minuteOfDay=");
        sb.append(this.minuteOfDay);
        sb.append(", newOnly=");
        sb.append(this.newOnly);
        sb.append(", createdAt=");
        return RuntimeHelpers.appendLongAndString(sb, this.createdAt, ")");
    }
}
