/*
 * Provides a single static helper that joins three strings.
 */
package app.util;

public final class StringHelpers {
    /** Joins the three strings; a null one is written as "null". */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
