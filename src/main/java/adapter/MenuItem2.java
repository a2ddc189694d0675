/*
 * Value object for one picker entry: a title, an icon resource id, and the callback that
 * ViewClickHandler kind 0 runs after dismissing the dialog. Equality compares all three fields,
 * the callback by its own equals.
 */
package adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItem2 {
    public final String title;
    public final int icon;
    public final Function0 onClick;

    /**
     * Parameters come icon first, then title, unlike the field order.
     */
    public MenuItem2(int i, String str, Function0 callback) {
        this.title = str;
        this.icon = i;
        this.onClick = callback;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem2)) {
            return false;
        }
        MenuItem2 menuItem2 = (MenuItem2) obj;
        return Intrinsics.areEqual(this.title, menuItem2.title) && this.icon == menuItem2.icon && Intrinsics.areEqual(this.onClick, menuItem2.onClick);
    }

    public final int hashCode() {
        // Standard 31-based combination: title hash h, icon i and callback hash c give (h*31 +
        // i)*31 + c.
        return this.onClick.hashCode() + (((this.title.hashCode() * 31) + this.icon) * 31);
    }

    public final String toString() {
        return "Item(title=" + this.title + ", icon=" + this.icon + ", onClick=" + this.onClick + ")";
    }
}
