/*
 * Immutable view of one series that combines its Details, an optional cover, an optional rating
 * and a list of seasons. Value equality descends into Details and into each Season, and so into
 * every Episode.
 */
package app.iptv.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** A series with its details, cover, rating and seasons. */
public final class SeriesView {
    public final Details details;
    public final String cover;
    public final Double rating;
    public final List<Season> seasons;

    /**
     * details and seasons are stored as given and must be non-null because hashCode dereferences
     * both. cover and rating may be null.
     */
    public SeriesView(Details details, String cover, Double rating, List seasons) {
        this.details = details;
        this.cover = cover;
        this.rating = rating;
        this.seasons = seasons;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeriesView)) {
            return false;
        }
        SeriesView other = (SeriesView) o;
        if (!Intrinsics.areEqual(details, other.details)) {
            return false;
        }
        if (!Intrinsics.areEqual(cover, other.cover)) {
            return false;
        }
        // rating is a boxed Double compared through Double.equals, so NaN matches NaN while 0.0
        // and -0.0 do not match.
        if (!Intrinsics.areEqual(rating, other.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(seasons, other.seasons)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, when cover and rating are both null, the result is (details hash * 31 * 31
        // * 31) plus the seasons hash.
        int result = details.hashCode() * 31;
        result = (result + (cover == null ? 0 : cover.hashCode())) * 31;
        result = (result + (rating != null ? rating.hashCode() : 0)) * 31;
        return seasons.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SeriesView(details=" + details + ", cover=" + cover + ", rating=" + rating + ", seasons=" + seasons + ")";
    }
}
