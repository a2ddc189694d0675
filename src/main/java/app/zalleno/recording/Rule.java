/*
 * Immutable recording rule holding an id, a kind string, the channel key and title it applies to,
 * an optional weekday and minute of day, and a flag for new episodes only. It supports value
 * equality, hashing and a readable string form.
 */
package app.zalleno.recording;

import app.util.RuntimeHelpers;

public final class Rule {
    public final String channelKey;
    public final long id;
    public final String kind;
    public final Integer minuteOfDay;
    public final boolean newOnly;
    public final String title;
    public final Integer weekday;

    public Rule(long id, String kind, String channelKey, String title, Integer weekday, Integer minuteOfDay, boolean newOnly) {
        // kind, channelKey and title are checked for null before any field is assigned. weekday
        // and minuteOfDay may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(kind, "kind");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelKey, "channelKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.kind = kind;
        this.channelKey = channelKey;
        this.title = title;
        this.weekday = weekday;
        this.minuteOfDay = minuteOfDay;
        this.newOnly = newOnly;
    }

    /**
     * Equal only when all seven fields match. The nullable weekday and minuteOfDay compare by
     * value through Intrinsics.areEqual, so null equals null.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rule)) {
            return false;
        }
        Rule rule = (Rule) other;
        if (this.id != rule.id) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.kind, rule.kind)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channelKey, rule.channelKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, rule.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.weekday, rule.weekday)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.minuteOfDay, rule.minuteOfDay)) {
            return false;
        }
        return this.newOnly == rule.newOnly;
    }

    public final int hashCode() {
        long flag = this.id;
        // id is reduced to an int by xoring its upper 32 bits into the lower 32. For example, id 5
        // gives 5.
        int result = (int) (flag ^ (flag >>> 32));
        // kind and then channelKey are folded in through nested RuntimeHelpers.hashCombine calls,
        // each given the running total already multiplied by 31.
        int result2 =
                RuntimeHelpers.hashCombine(
                        RuntimeHelpers.hashCombine(result * 31, 31, this.kind),
                        31,
                        this.channelKey);
        String str = this.title;
        // title is hashed directly because the constructor's null check means it cannot be null
        // here.
        int result3 = result2 + str.hashCode();
        Integer num = this.weekday;
        int result4 = result3 * 31;
        // A null weekday adds 0, and so does a null minuteOfDay further down.
        int result5 = (num == null ? 0 : num.hashCode()) + result4;
        Integer num2 = this.minuteOfDay;
        // newOnly adds 1231 when true and 1237 when false, as Boolean.hashCode does.
        return (((result5 * 31)
                        + (num2 == null ? 0 : num2.hashCode())) * 31
                        + (this.newOnly ? 1231 : 1237));
    }

    public final String toString() {
        // Prints every field in constructor order, and null weekday or minuteOfDay prints as null.
        return "Rule(id="
                + this.id
                + ", kind="
                + this.kind
                + ", channelKey="
                + this.channelKey
                + ", title="
                + this.title
                + ", weekday="
                + this.weekday
                + ", minuteOfDay="
                + this.minuteOfDay
                + ", newOnly="
                + this.newOnly
                + ")";
    }
}
