/*
 * Text helpers for search that ignores case and accents. normalize2 folds a string, matchKind
 * ranks where a query hits a text, and distance scores how far two strings differ. Both ranking
 * helpers fold the text themselves, but matchKind expects its query already folded.
 */
package app.iptv.model;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class TextNormalizer {
    public static final Regex combiningMarks = new Regex("\\p{Mn}+");
    public static final Object diacriticMap = MapsKt.mapOf(new Pair((char) 97, "àáâãäåā"), new Pair((char) 101, "èéêëē"), new Pair((char) 105, "ìíîïī"), new Pair((char) 111, "òóôõöøō"), new Pair((char) 117, "ùúûüū"), new Pair((char) 110, "ñ"), new Pair((char) 99, "ç"), new Pair((char) 121, "ýÿ"), new Pair((char) 115, "š"), new Pair((char) 122, "ž"));

    public static String normalize2(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        // NFD splits a letter such as é into e plus a combining mark, which the combiningMarks
        // regex then deletes, so "Café" becomes "cafe"; letters with no decomposition pass through
        // unchanged.
        String decomposed = Normalizer.normalize(str, Normalizer.Form.NFD);
        Intrinsics.checkNotNullExpressionValue(decomposed, "normalize(...)");
        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        String toLowerCase = combiningMarks.replace(decomposed, "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(toLowerCase, "toLowerCase(...)");
        return toLowerCase;
    }

    // 0: match at the start, 1: match at a word start, 2: match inside a word, 3: no match
    public static int matchKind(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(str2, "normQuery");
        // str2 is used as given, so a query with capitals or accents can never match; an empty
        // query hits at index 0 and returns 0.
        int index = StringsKt.indexOf(normalize2(str), str2, 0, false);
        if (index < 0) {
            return 3;
        }
        if (index == 0) {
            return 0;
        }
        String quote = Pattern.quote(str2);
        Intrinsics.checkNotNullExpressionValue(quote, "quote(...)");
        // The regex checks every occurrence, not only the first. Example: in "coffee off" the
        // query "off" first hits at 1, inside a word, but the regex finds " off", so the result is
        // 1. The quote makes symbols in the query literal.
        return Pattern.compile("(^|[^\\p{L}\\p{N}])".concat(quote)).matcher(normalize2(str)).find() ? 1 : 2;
    }

    // Edit distance between the normalized forms of both strings, so case and accents do not count.
    public static int distance(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "a");
        Intrinsics.checkNotNullParameter(str2, "b");
        String a = normalize2(str);
        String b = normalize2(str2);
        int[] previous = new int[b.length() + 1];
        // Only two rows are kept, so memory grows with the length of b alone.
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                // Insertion, deletion and substitution each cost 1, and equal characters cost
                // nothing.
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // After the last swap the finished row sits in previous; when a is empty the loop never
        // runs and the answer is b's length. Example: "kitten" against "sitting" gives 3.
        return previous[b.length()];
    }
}
