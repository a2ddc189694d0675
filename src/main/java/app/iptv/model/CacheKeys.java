/*
 * Builds a key such as "s:12:7" from keyFor(12, 7).
 */
package app.iptv.model;

public final class CacheKeys {
    public static String keyFor(long seriesId, long ownerId) {
        return "s:" + seriesId + ":" + ownerId;
    }
}
