/*
 * ActionResult variant holding a single text. Two items are equal exactly when their texts are
 * equal, and toString renders an item as Header(text=...).
 */
package recordings;

import app.util.RuntimeHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends ActionResult {
    public final String text;

    public HeaderItem(String str) {
        this.text = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.text, ((HeaderItem) obj).text);
    }

    public final int hashCode() {
        // Dereferences text, so hashing needs a non-null text, while equals tolerates null.
        return this.text.hashCode();
    }

    public final String toString() {
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("Header(text="), this.text, ")");
    }
}
