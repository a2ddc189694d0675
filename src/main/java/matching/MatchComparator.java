/*
 * A sort-key function that measures, in the given time zone, how far a programme's start minute
 * lies from the rule's minuteOfDay on a 1440-minute clock.
 */
package matching;

import app.zalleno.recording.Program;
import app.zalleno.recording.RecordingUtils;
import app.zalleno.recording.Rule;

import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

/**
 * Sort key of RecordingUtils.findMatchingPrograms. Kind 1, the only one it asks for, gives how
 * many minutes a programme's start lies from the weekly rule's time of day, wrapping around
 * midnight, so the closest airing of each day sorts first.
 */
public final class MatchComparator implements Function1 {
    public final TimeZone timeZone;
    public final int kind;
    public final Rule rule;

    public MatchComparator(TimeZone timeZone, int kind, Rule rule) {
        this.timeZone = timeZone;
        this.kind = kind;
        this.rule = rule;
    }

    @Override
    public final Object invoke(Object obj) {
        Program program = (Program) obj;
        // The pair's second value is the minute of the day in timeZone.
        int minute = RecordingUtils.dayAndMinuteOf(program.start, timeZone).getSecond().intValue();
        // findMatchingPrograms sorts only weekly rules that have a time of day.
        int distance = Math.abs(minute - rule.minuteOfDay.intValue());
        // Wraps around midnight: rule 1410 (23:30) and start 15 (00:15) differ by 1395, and 1440 -
        // 1395 gives 45.
        return Integer.valueOf(Math.min(distance, 1440 - distance));
    }
}
