/*
 * Value pairing a map from Long keys to Long values with a downloaded flag, compared by both.
 */
package app.iptv.model;

import java.util.Map;

public final class SeriesStamps {
    public final Map<Long, Long> byId;
    public final boolean downloaded;

    /**
     * The map is stored by reference and must be non-null, because equals and hashCode dereference
     * it.
     */
    public SeriesStamps(Map byId, boolean downloaded) {
        this.byId = byId;
        this.downloaded = downloaded;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeriesStamps)) {
            return false;
        }
        SeriesStamps other = (SeriesStamps) o;
        if (!byId.equals(other.byId)) {
            return false;
        }
        return downloaded == other.downloaded;
    }

    @Override
    public final int hashCode() {
        // Map.hashCode sums the hashes of its entries, so iteration order never changes the
        // result. 1231 and 1237 are Boolean.hashCode's values.
        return byId.hashCode() * 31 + (downloaded ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "SeriesStamps(byId=" + byId + ", downloaded=" + downloaded + ")";
    }
}
