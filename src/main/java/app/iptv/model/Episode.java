/*
 * Immutable value for one playable episode. It holds a required url, id and name, a season number,
 * an optional episode number, optional text fields, and a duration kept both as text and in
 * milliseconds. Equality and hashing cover all ten fields.
 */
package app.iptv.model;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

/** A single playable episode. */
public final class Episode {
    public final String title;
    public final String url;
    public final String plot;
    public final String duration;
    public final String id;
    /**
     * season is a primitive int and always has a value, while number is a boxed Integer that may
     * be null. equals compares number with null-aware equality.
     */
    public final int season;
    public final Integer number;
    public final String name;
    public final String image;
    /**
     * The constructor stores duration and durationMs separately and never derives one from the
     * other.
     */
    public final long durationMs;
    public Episode(String title, String url, String plot, String duration, String id, int season, Integer number, String name, String image, long durationMs) {
        // Throws, naming the parameter, when url, id or name is null. This happens before any
        // field is assigned, so no episode exists with these three fields null.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.title = title;
        this.url = url;
        this.plot = plot;
        this.duration = duration;
        this.id = id;
        this.season = season;
        this.number = number;
        this.name = name;
        this.image = image;
        this.durationMs = durationMs;
    }

    // The names the series screen reads these under.
    public final String getEpisodeId() {
        return id;
    }

    public final Integer getEpisodeNumber() {
        return number;
    }

    public final int getSeasonNumber() {
        return season;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Episode)) {
            return false;
        }
        Episode other = (Episode) o;
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(plot, other.plot)) {
            return false;
        }
        if (!Intrinsics.areEqual(duration, other.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (season != other.season) {
            return false;
        }
        if (!Intrinsics.areEqual(number, other.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(image, other.image)) {
            return false;
        }
        // durationMs is compared last as a primitive long, so the text duration and the
        // millisecond value must both match.
        return durationMs == other.durationMs;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in the same order as equals, with null references counted as 0.
        int result = RuntimeHelpers.hashCombine((title == null ? 0 : title.hashCode()) * 31, 31, url);
        result = (result + (plot == null ? 0 : plot.hashCode())) * 31;
        result = (RuntimeHelpers.hashCombine((result + (duration == null ? 0 : duration.hashCode())) * 31, 31, id) + season) * 31;
        result = RuntimeHelpers.hashCombine((result + (number == null ? 0 : number.hashCode())) * 31, 31, name);
        result = (result + (image != null ? image.hashCode() : 0)) * 31;
        // Folds the long into an int by XORing its high and low 32 bits, as Long.hashCode does.
        // For example, durationMs 1 gives 1, and 4294967296 (2^32) also gives 1.
        return result + (int) (durationMs ^ durationMs >>> 32);
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.appendLongAndString(new StringBuilder("Episode(title=").append(title).append(", url=").append(url).append(", plot=")
                .append(plot).append(", duration=").append(duration).append(", id=").append(id).append(", season=").append(season)
                .append(", number=").append(number).append(", name=").append(name).append(", image=").append(image)
                .append(", durationMs="), durationMs, ")");
    }
}
