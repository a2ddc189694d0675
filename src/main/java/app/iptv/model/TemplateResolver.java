/*
 * Turns one time-token regex match into its text, for use as the transform in a regex replace.
 * Group 1 holds the token name and group 2 an optional number, the shape that
 * UrlPatterns.placeholderPattern yields. Epoch tokens come from the three millisecond fields,
 * turned into whole seconds. Date and clock tokens are read from calendar, whose time is used as
 * given and is not set from those fields here.
 */
package app.iptv.model;

import java.util.Calendar;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;

public final class TemplateResolver implements Function1 {
    public final long startMillis;
    public final long endMillis;
    public final long nowMillis;
    public final Calendar calendar;

    public TemplateResolver(long startMillis, long endMillis, long nowMillis, Calendar calendar) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.nowMillis = nowMillis;
        this.calendar = calendar;
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(match, "m");
        // Group 2 is empty when no ":N" follows, so toLongOrNull gives null; a number too large
        // for a long also gives null.
        Long parsed = StringsKt.toLongOrNull((String) ((List) match.getGroupValues()).get(2));
        // optional ":N" divisor, 1 when missing or not positive
        long step = (parsed == null || parsed.longValue() <= 0) ? 1L : parsed.longValue();
        // The switch runs on the hash of the name, and equals confirms each case; a name that
        // matches no case breaks out to the seconds value at the end.
        switch (((String) ((List) match.getGroupValues()).get(1)).hashCode()) {
            case -1992012396:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("duration")) {
                    // Ceiling division of the length in seconds. Example: 5400000 ms with :60
                    // gives (5400 + 59) / 60 = 90, and 5401 s would give 91.
                    return String.valueOf((((this.endMillis - this.startMillis) / 1000) + step - 1) / step);
                }
                break;
            case -1019779949:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("offset")) {
                    // Seconds since start, clamped to 0 when now is before start, then divided
                    // rounding down. Example: 125 s with :60 gives 2.
                    return String.valueOf(RangesKt.coerceAtLeast((this.nowMillis - this.startMillis) / 1000, 0L) / step);
                }
                break;
            case -835178313:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("utcend")) {
                    // Epoch tokens ignore the divisor, and the division by 1000 drops the
                    // milliseconds.
                    return String.valueOf(this.endMillis / 1000);
                }
                break;
            case 72:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("H")) {
                    // Calendar field 11 is the 24-hour hour, and padStart turns 7 into "07".
                    return StringsKt.padStart(String.valueOf(this.calendar.get(11)), 2, '0');
                }
                break;
            case 77:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("M")) {
                    return StringsKt.padStart(String.valueOf(this.calendar.get(12)), 2, '0');
                }
                break;
            case 89:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("Y")) {
                    return String.valueOf(this.calendar.get(1));
                }
                break;
            case 100:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("d")) {
                    return StringsKt.padStart(String.valueOf(this.calendar.get(5)), 2, '0');
                }
                break;
            case 109:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("m")) {
                    // Calendar months start at 0, so January reads 0 and is written as "01".
                    return StringsKt.padStart(String.valueOf(this.calendar.get(2) + 1), 2, '0');
                }
                break;
            case 100571:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("end")) {
                    return String.valueOf(this.endMillis / 1000);
                }
                break;
            case 109270:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("now")) {
                    return String.valueOf(this.nowMillis / 1000);
                }
                break;
            case 116132:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("utc")) {
                    return String.valueOf(this.startMillis / 1000);
                }
                break;
            case 3333560:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("lutc")) {
                    return String.valueOf(this.nowMillis / 1000);
                }
                break;
            case 55126294:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("timestamp")) {
                    return String.valueOf(this.nowMillis / 1000);
                }
                break;
            case 109757538:
                if (((String) ((List) match.getGroupValues()).get(1)).equals("start")) {
                    return String.valueOf(this.startMillis / 1000);
                }
                break;
        }
        // Reached for "S", which has no case of its own, and for any unknown name: Calendar field
        // 13, the seconds, padded to two digits.
        return StringsKt.padStart(String.valueOf(this.calendar.get(13)), 2, '0');
    }
}
