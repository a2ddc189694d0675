/*
 * Immutable value holding one pin string, with equality and hash based only on that string and a
 * toString of the form Done(pin=...).
 */
package adapter;

import kotlin.jvm.internal.Intrinsics;
import app.util.RuntimeHelpers;

public final class DonePin {
    public final String pin;

    public DonePin(String str) {
        this.pin = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DonePin)) {
            return false;
        }
        DonePin donePin = (DonePin) obj;
        return Intrinsics.areEqual(this.pin, donePin.pin);
    }

    public final int hashCode() {
        // pin must be non-null here because hashCode is called on it directly, while equals
        // tolerates null through Intrinsics.areEqual.
        return this.pin.hashCode();
    }

    public final String toString() {
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("Done(pin="), this.pin, ")");
    }
}
