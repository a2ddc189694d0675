/*
 * A list entry for a day heading whose identity is its label alone: equals, hashCode and toString
 * all read only that string, and the constructor throws on a null label.
 */
package app.dralebex;

import kotlin.jvm.internal.Intrinsics;
import app.util.RuntimeHelpers;

public final class DayItem extends ListItem {
    public final String label;

    public DayItem(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DayItem)) {
            return false;
        }
        DayItem that = (DayItem) other;
        // areEqual compares by value, so two items built separately with the same label count as
        // equal.
        if (Intrinsics.areEqual(this.label, that.label)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.INSTANCE.appendTwoStrings(new StringBuilder("Day(label="), this.label, ")");
    }
}
