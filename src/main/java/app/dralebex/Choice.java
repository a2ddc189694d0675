/*
 * Holds one selectable option as its position, display label and value; the constructor throws on
 * a null label or value.
 */
package app.dralebex;

import kotlin.jvm.internal.Intrinsics;

public final class Choice {
    public final int index;
    public final String label;
    public final String value;

    public Choice(int index, String label, String value) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(value, "value");
        this.index = index;
        this.label = label;
        this.value = value;
    }
}
