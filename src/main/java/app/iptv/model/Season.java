/*
 * Immutable season record holding a number, an optional name and cover, and its episodes. Two
 * seasons are equal only when their episode lists are equal element by element.
 */
package app.iptv.model;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/** One season and its playable episodes. */
public final class Season {
    public final int number;
    public final String name;
    public final String cover;
    public final ArrayList<Episode> episodes;

    /**
     * The episodes list is stored as passed, not copied, so later changes to it show through
     * equals, hashCode and toString.
     */
    public Season(int number, String name, String cover, ArrayList episodes) {
        this.number = number;
        this.name = name;
        this.cover = cover;
        this.episodes = episodes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Season)) {
            return false;
        }
        Season other = (Season) o;
        if (number != other.number) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(cover, other.cover)) {
            return false;
        }
        // episodes must be non-null, since equals and hashCode call it directly, while name and
        // cover may be null.
        if (!episodes.equals(other.episodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, number 1 with null name and cover and an empty list gives ((31)*31)*31 =
        // 29791, plus the empty list's hash of 1, which is 29792.
        int result = number * 31;
        result = (result + (name == null ? 0 : name.hashCode())) * 31;
        result = (result + (cover != null ? cover.hashCode() : 0)) * 31;
        return episodes.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Season(number=" + number + ", name=" + name + ", cover=" + cover + ", episodes=" + episodes + ")";
    }
}
