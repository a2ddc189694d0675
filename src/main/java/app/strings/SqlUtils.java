/*
 * Holds one static helper that joins three strings; the private constructor keeps the class from
 * being instantiated.
 */
package app.strings;

/** String joins outlined from the app's generated code. */
public final class SqlUtils {
    private SqlUtils() {
    }

    /** a + sep + b, e.g. appendParams("http://h/s", "?", "utc={utc}") gives "http://h/s?utc={utc}". */
    public static String appendParams(String a, String sep, String b) {
        return a + sep + b;
    }
}
