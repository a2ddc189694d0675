/*
 * Holds one channel list section: its id, name, channels and title collections. equals and
 * hashCode both cover all five fields in declaration order, so the two stay consistent.
 */
package app.guide;

import kotlin.jvm.internal.Intrinsics;

import app.util.RuntimeHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class ListSection {
    public final long id;
    public final String name;
    public final ArrayList channels;
    public final LinkedHashMap byTitle;
    public final List allTitles;

    public ListSection(long id, String name, ArrayList channels,
                LinkedHashMap byTitle, List allTitles) {
        this.id = id;
        this.name = name;
        this.channels = channels;
        this.byTitle = byTitle;
        this.allTitles = allTitles;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListSection)) return false;
        ListSection a = (ListSection) other;
        if (id != a.id) return false;
        // name may be null and goes through the null-safe areEqual. The three collections call
        // their own equals, so they must be non-null.
        if (!Intrinsics.areEqual(name, a.name)) return false;
        if (!channels.equals(a.channels)) return false;
        if (!byTitle.equals(a.byTitle)) return false;
        return allTitles.equals(a.allTitles);
    }

    @Override
    public final int hashCode() {
        // Folds the long id to an int by XOR of its high and low halves. Each later field is added
        // and the sum multiplied by 31, so the field order matters.
        int result = (int) (id ^ (id >>> 32));
        result = RuntimeHelpers.hashCombine(result * 31, 31, name);
        result = (channels.hashCode() + result) * 31;
        result = (byTitle.hashCode() + result) * 31;
        return allTitles.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ListSection(id=" + id + ", name=" + name + ", channels=" + channels
                + ", byTitle=" + byTitle + ", allTitles=" + allTitles + ")";
    }
}
