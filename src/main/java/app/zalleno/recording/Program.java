/*
 * Immutable description of one guide entry on a channel: title, optional description, start and
 * stop times, optional season and episode numbers, and a new-episode flag. ScheduleComparator kind
 * 1 orders these by start, and kind 2 orders pairs by the start of the Program held as their
 * second element.
 */
package app.zalleno.recording;

import app.util.RuntimeHelpers;

public final class Program {
    public final String channelKey;
    public final String description;
    public final Integer episode;
    public final boolean isNew;
    public final Integer season;
    public final long start;
    public final long stop;
    public final String title;

    public Program(String channelKey, String title, String description, long start, long stop, Integer season, Integer episode, boolean isNew) {
        // channelKey and title are checked for null before any field is assigned, so a Program
        // never holds null in either. description, season and episode may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelKey, "channelKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.channelKey = channelKey;
        this.title = title;
        this.description = description;
        this.start = start;
        this.stop = stop;
        this.season = season;
        this.episode = episode;
        this.isNew = isNew;
    }

    /**
     * Equal only when all eight fields match. Nullable fields go through Intrinsics.areEqual, so
     * season and episode compare as Integer values rather than by identity, and null equals null.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Program)) {
            return false;
        }
        Program program = (Program) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channelKey, program.channelKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, program.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.description, program.description)) {
            return false;
        }
        if (this.start != program.start) {
            return false;
        }
        if (this.stop != program.stop) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.season, program.season)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.episode, program.episode)) {
            return false;
        }
        return this.isNew == program.isNew;
    }

    public final int hashCode() {
        // channelKey is hashed without a null check because the constructor already rejected null.
        int result = this.channelKey.hashCode();
        int result2 = RuntimeHelpers.hashCombine(result * 31, 31, this.title);
        String str = this.description;
        // Each null field contributes 0 to the running total before it is multiplied by 31.
        int result3 = ((str == null ? 0 : str.hashCode()) + result2) * 31;
        long arg0 = this.start;
        // A long start is folded by xoring its upper half into its lower half. For example, start
        // 5 adds 5.
        int result4 = (result3 + ((int) (arg0 ^ (arg0 >>> 32)))) * 31;
        long arg02 = this.stop;
        int result5 = (result4 + ((int) (arg02 ^ (arg02 >>> 32)))) * 31;
        Integer num = this.season;
        int result6 = (result5 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.episode;
        // The flag adds 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
        return ((result6 + (num2 != null ? num2.hashCode() : 0)) * 31) + (this.isNew ? 1231 : 1237);
    }

    public final String toString() {
        // Lists every field in constructor order, and null values print as null.
        return "Program(channelKey=" + this.channelKey + ", title=" + this.title + ", description=" + this.description + ", start=" + this.start + ", stop=" + this.stop + ", season=" + this.season + ", episode=" + this.episode + ", isNew=" + this.isNew + ")";
    }
}
