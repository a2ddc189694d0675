/*
 * Immutable value made of an id, an icon resource and a label, with equality, hashing and text
 * form over all three fields.
 */
package adapter;

import kotlin.jvm.internal.Intrinsics;

public final class Item {
    public final int itemId;
    public final int iconRes;

    public final String label;

    public Item(int itemId, int iconRes, String label) {
        // A null label is rejected here with an exception, so equals and hashCode never meet one.
        Intrinsics.checkNotNullParameter(label, "label");
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item item = (Item) obj;
        if (this.itemId != item.itemId || this.iconRes != item.iconRes || !Intrinsics.areEqual(this.label, item.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same as 31*(31*itemId + iconRes) plus the label's hash; for example, id 1 and icon 2
        // give 1023 plus the label's hash.
        return this.label.hashCode() + (((this.itemId * 31) + this.iconRes) * 31);
    }

    @Override
    public final String toString() {
        return "Item(id=" + this.itemId + ", icon=" + this.iconRes + ", label=" + this.label + ")";
    }
}
