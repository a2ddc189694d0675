/*
 * Immutable value holder for a title's descriptive text, where any of the eight fields may be
 * null. Two instances are equal when every field matches, and the hash is built over the same
 * fields. Two alias getters expose the backdrop and trailer under other names.
 */
package app.iptv.model;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Descriptive metadata for a title. Any field may be null.
 */
public final class Details {
    public final String plot;
    public final String backdrop;
    public final String genre;
    public final String year;
    public final String duration;

    public final String cast;
    public final String director;
    public final String trailer;
    /**
     * The parameters run plot, genre, year, cast, director, duration, backdrop, trailer, which is
     * not the field declaration order. Every parameter is a String, so swapping two at a call site
     * still compiles and silently stores text in the wrong field.
     */
    public Details(String plot, String genre, String year, String cast, String director, String duration, String backdrop, String trailer) {
        this.plot = plot;
        this.genre = genre;
        this.year = year;
        this.cast = cast;
        this.director = director;
        this.duration = duration;
        this.backdrop = backdrop;
        this.trailer = trailer;
    }

    // The names the catalogue's hero area reads these under.
    public final String getBackdropUrl() {
        return backdrop;
    }

    public final String getTrailerUrl() {
        return trailer;
    }

    @Override
    public final boolean equals(Object o) {
        // Each field is compared with null-aware equality in constructor order, so two fields that
        // are both null count as a match. The instanceof check also returns false for a null
        // argument.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Details)) {
            return false;
        }
        Details other = (Details) o;
        if (!Intrinsics.areEqual(plot, other.plot)) {
            return false;
        }
        if (!Intrinsics.areEqual(genre, other.genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(year, other.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(cast, other.cast)) {
            return false;
        }
        if (!Intrinsics.areEqual(director, other.director)) {
            return false;
        }
        if (!Intrinsics.areEqual(duration, other.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(backdrop, other.backdrop)) {
            return false;
        }
        if (!Intrinsics.areEqual(trailer, other.trailer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the fields in the same order as equals, counting null as 0 and multiplying by 31
        // between fields. For example, all fields null gives 0, and only trailer set to "a" (hash
        // 97) gives 97.
        int result = (plot == null ? 0 : plot.hashCode()) * 31;
        result = (result + (genre == null ? 0 : genre.hashCode())) * 31;
        result = (result + (year == null ? 0 : year.hashCode())) * 31;
        result = (result + (cast == null ? 0 : cast.hashCode())) * 31;
        result = (result + (director == null ? 0 : director.hashCode())) * 31;
        result = (result + (duration == null ? 0 : duration.hashCode())) * 31;
        result = (result + (backdrop == null ? 0 : backdrop.hashCode())) * 31;
        return result + (trailer != null ? trailer.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // StringBuilder.append writes a null field as the text null, so every field always appears
        // in the output.
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("Details(plot=").append(plot).append(", genre=").append(genre).append(", year=")
                .append(year).append(", cast=").append(cast).append(", director=").append(director).append(", duration=").append(duration)
                .append(", backdrop=").append(backdrop).append(", trailer="), trailer, ")");
    }
}
