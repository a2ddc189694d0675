/*
 * Immutable value for one row of the track dialog: a title, an optional value line,
 * header/checked/enabled flags and an optional click callback. The constructor fills omitted
 * arguments from a bitmask, and equals, hashCode and toString each use all six fields.
 */
package app.zalleno.epgui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class TrackRow {
    public final boolean checked;
    public final boolean enabled;
    public final boolean header;
    public final Function0 onClick;
    public final String title;
    public final String value;

    /**
     * Example: mask 58 is 32+16+8+2, so value and callback become null, checked becomes false and
     * enabled becomes true, while header keeps the passed value. Bit 1 is never tested, so the
     * title is always taken as given.
     */
    public TrackRow(String str, String str2, boolean z, boolean z2, boolean z3, Function0 callback, int i) {
        // bits of i mark the arguments that take their default value
        str2 = (i & 2) != 0 ? null : str2;
        z = (i & 4) != 0 ? false : z;
        z2 = (i & 8) != 0 ? false : z2;
        z3 = (i & 16) != 0 ? true : z3;
        callback = (i & 32) != 0 ? null : callback;
        this.title = str;
        this.value = str2;
        this.header = z;
        this.checked = z2;
        this.enabled = z3;
        this.onClick = callback;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackRow)) {
            return false;
        }
        TrackRow trackRow = (TrackRow) obj;
        // Callbacks are compared with equals, so two rows with the same text but different
        // callback objects are not equal.
        if (!Intrinsics.areEqual(this.title, trackRow.title) || !Intrinsics.areEqual(this.value, trackRow.value) || this.header != trackRow.header || this.checked != trackRow.checked || this.enabled != trackRow.enabled || !Intrinsics.areEqual(this.onClick, trackRow.onClick)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The title must be non-null or this throws; a null value adds 0. Booleans hash to 1231 or
        // 1237, the same values Boolean.hashCode gives.
        int iHashCode = (this.title.hashCode() * 31) + (this.value == null ? 0 : this.value.hashCode());
        int i2 = ((((((((iHashCode * 31) + (this.header ? 1231 : 1237)) * 31) + (this.checked ? 1231 : 1237)) * 31) + (this.enabled ? 1231 : 1237)) * 31) + (this.onClick != null ? this.onClick.hashCode() : 0));
        return i2;
    }

    public final String toString() {
        return "Row(title=" + this.title + ", value=" + this.value + ", header=" + this.header + ", checked=" + this.checked + ", enabled=" + this.enabled + ", onClick=" + this.onClick + ")";
    }
}
