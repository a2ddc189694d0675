/*
 * Holds one configured target: its kind, ids, a map of titles, an optional image path and a custom
 * flag. Equality and hashing cover all six fields, and titles is compared by its contents.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/** A configured target with its titles and optional image. */
public final class Target {
    public final String kind;
    public final String id;
    public final String itemId;
    /**
     * A raw Map with no declared key or value types; values read from it need a cast.
     */
    public final Map titles;
    public final String imagePath;
    public final boolean custom;

    

    public Target(String kind, String id, String itemId, Map titles, String imagePath, boolean custom) {
        this.kind = kind;

        this.id = id;

        this.itemId = itemId;

        this.titles = titles;

        this.imagePath = imagePath;

        this.custom = custom;

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Target)) {
            return false;
        }
        Target that = (Target) other;
        if (!Intrinsics.areEqual(this.kind, that.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemId, that.itemId)) {
            return false;
        }
        // Map equality compares entries, so two targets whose title maps hold the same pairs are
        // equal even when the maps are distinct objects.
        if (!Intrinsics.areEqual(this.titles, that.titles)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, that.imagePath)) {
            return false;
        }
        return this.custom == that.custom;
    }

    @Override
    public final int hashCode() {
        // kind, id, itemId and titles are dereferenced directly, so a null in any of them throws
        // NullPointerException. A null imagePath adds 0, and custom adds 1231 or 1237.
        return ((((kind.hashCode() * 31 + id.hashCode()) * 31 + itemId.hashCode()) * 31 + titles.hashCode()) * 31 + (imagePath == null ? 0 : imagePath.hashCode())) * 31 + (custom ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The titles map is printed under the label "title=", with the map's own toString.
        return "Target(kind=" + this.kind + ", id=" + this.id + ", itemId=" + this.itemId + ", title=" + this.titles + ", imagePath=" + this.imagePath + ", custom=" + this.custom + ")";
    }
}
