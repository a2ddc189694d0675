/*
 * Helpers for matching scheduled programs against recording rules and for building episode keys.
 * Titles are compared through normalizeTitle, and dayAndMinuteOf turns a start time into weekday
 * and minute of day in a given zone. findMatchingPrograms filters by channel, title and, for
 * weekly rules, a time window, then keeps one program per day. episodeKey prefers season and
 * episode numbers and otherwise hashes the normalized strings.
 */
package app.zalleno.recording;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.Pair;
import app.zalleno.serial.SwitchMapper;
import matching.MatchComparator;
import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;
import kotlin.text.Regex;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class RecordingUtils {
    /**
     * Matches any run of one or more whitespace characters, including tabs and newlines.
     */
    public static final Regex WHITESPACE = new Regex("\\s+");

    /**
     * Trims, lowercases with Locale.ROOT so the result does not depend on the device language,
     * then collapses inner whitespace runs to one space: '  The  News' followed by a tab becomes
     * 'the news'.
     */
    public static String normalizeTitle(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "t");
        String lowerCase = StringsKt.trim(str).toString().toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return WHITESPACE.replace(lowerCase, " ");
    }

    /**
     * Returns Calendar DAY_OF_WEEK (1 is Sunday) paired with minutes since local midnight,
     * HOUR_OF_DAY times 60 plus MINUTE; 14:30 gives 870.
     */
    public static Pair<Integer, Integer> dayAndMinuteOf(long j4, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(j4);
        return new Pair<>(
                Integer.valueOf(calendar.get(7)),
                Integer.valueOf(calendar.get(12) + calendar.get(11) * 60));
    }

    /**
     * Builds an episode key from the title, an optional second string and optional season and
     * episode numbers. Null means neither both numbers nor a non-blank second string were given.
     */
    public static String episodeKey(String str, String str2, Integer num, Integer num2) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "title");
            // Both numbers present wins regardless of the strings: season 2, episode 5 gives
            // "s2e5".
            if (num != null && num2 != null) return "s" + num + "e" + num2;
            if (str2 == null || StringsKt.isBlank(str2)) return null;
            String concatWithSeparator =
                    normalizeTitle(str) + "|" + normalizeTitle(str2);
            // MessageDigest.getInstance declares a checked exception, which the outer catch passes
            // on unchanged through sneakyThrow.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = concatWithSeparator.getBytes(Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] digest = messageDigest.digest(bytes);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
            // Only the first 8 bytes of the digest make up the key.
            Iterable firstBytes = EmptyList.INSTANCE;
            // A SHA-1 digest is 20 bytes, so this branch runs and keeps bytes 0 to 7; the other
            // branches only cover shorter digests.
            if (8 < digest.length) {
                ArrayList taken = new ArrayList(8);
                firstBytes = taken;
                int count = 0;
                for (byte b : digest) {
                    taken.add(Byte.valueOf(b));
                    if (++count == 8) {
                        break;
                    }
                }
            } else if (digest.length == 1) {
                firstBytes = CollectionsKt.listOf(digest[0]);
            } else if (digest.length != 0) {
                ArrayList taken = new ArrayList(digest.length);
                firstBytes = taken;
                for (byte b : digest) {
                    taken.add(Byte.valueOf(b));
                }
            }
            // Bytes are joined with no separator, prefix or postfix, and limit -1 disables
            // truncation. Each byte is rendered by SwitchMapper(21), and the result is prefixed
            // with d.
            return "d" + CollectionsKt.joinToString(
                            firstBytes,
                            "",
                            "",
                            "",
                            -1, "...", new SwitchMapper(21));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the programs that match rule, in input order for non-weekly rules and one per
     * calendar day otherwise.
     */
    public static ArrayList<Program> findMatchingPrograms(
            Rule rule, List<Program> list, TimeZone timeZone) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rule, "rule");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "programs");
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            Program program = (Program) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(program, "p");
            // Weekly rules also require the program's weekday in timeZone to equal rule.weekday
            // and its start to lie within 30 minutes of rule.minuteOfDay, measured around the
            // clock. For minuteOfDay 1430 and a start at minute 10, the gap is min(1420, 1440 -
            // 1420) = 20, which matches.
            if (kotlin.jvm.internal.Intrinsics.areEqual(program.channelKey, rule.channelKey)
                    && normalizeTitle(program.title).equals(normalizeTitle(rule.title))
                    && (!kotlin.jvm.internal.Intrinsics.areEqual(rule.kind, "weekly")
                            || (Objects.equals(
                                            dayAndMinuteOf(program.start, timeZone).getFirst(),
                                            rule.weekday)
                                    && rule.minuteOfDay != null
                                    && Math.min(
                                                    Math.abs(
                                                            ((Number)
                                                                            dayAndMinuteOf(
                                                                                            program.start,
                                                                                            timeZone)
                                                                                    .getSecond())
                                                                            .intValue()
                                                                    - rule.minuteOfDay),
                                                    1440
                                                            - Math.abs(
                                                                    ((Number)
                                                                                    dayAndMinuteOf(
                                                                                                    program.start,
                                                                                                    timeZone)
                                                                                            .getSecond())
                                                                            .intValue()
                                                                            - rule.minuteOfDay))
                                            <= 30))) {
                arrayList.add(obj);
            }
        }
        // A weekly rule without minuteOfDay already rejected every program above, so the empty
        // list is returned here.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(rule.kind, "weekly") || rule.minuteOfDay == null) {
            return arrayList;
        }
        // Weekly rules keep a single program per calendar day.
        Map linkedHashMap = new LinkedHashMap();
        // LinkedHashMap keeps the days in the order their first program appears in the filtered
        // list, which sets the output order.
        for (Object obj2 : arrayList) {
            Program program2 = (Program) obj2;
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(program2.start);
            // Day key is year times 1000 plus day of year, unique per calendar day since day of
            // year stays below 1000; day 45 gives year*1000 + 45.
            Integer valueOf =
                    Integer.valueOf(
                            calendar.get(6) + (calendar.get(1) * 1000));
            Object obj3 = linkedHashMap.get(valueOf);
            if (obj3 == null) {
                obj3 = new ArrayList();
                linkedHashMap.put(valueOf, obj3);
            }
            ((List) obj3).add(obj2);
        }
        Iterable<List> values = linkedHashMap.values();
        ArrayList arrayList2 =
                new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        for (List list2 : values) {
            // Programs are ordered first by MatchComparator for this rule and zone, then by the
            // key from SwitchMapper(20) as a tie-break.
            Comparator comparingWithHashCodes =
                    ComparisonsKt.compareBy(
                            new MatchComparator(timeZone, 1, rule),
                            new SwitchMapper(20));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "<this>");
            Iterator it2 = list2.iterator();
            // Cannot throw here: each group is created together with its first program.
            if (!it2.hasNext()) throw new NoSuchElementException();
            Object next2 = it2.next();
            while (it2.hasNext()) {
                Object next3 = it2.next();
                // Strict greater-than keeps the earlier program when two compare equal.
                if (comparingWithHashCodes.compare(next2, next3) > 0) {
                    next2 = next3;
                }
            }
            arrayList2.add((Program) next2);
        }
        return arrayList2;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
