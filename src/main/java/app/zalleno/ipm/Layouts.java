/*
 * Pairs a layout choice, an ItemRef value, with each of three sections: amenities, events and
 * custom.
 */
package app.zalleno.ipm;

public final class Layouts {
    public final ItemRef amenities;
    public final ItemRef custom;
    public final ItemRef events;

    /**
     * The argument order is amenities, events, custom, which differs from the alphabetical field
     * order above.
     */
    public Layouts(ItemRef amenities, ItemRef events, ItemRef custom) {
        this.amenities = amenities;
        this.events = events;
        this.custom = custom;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Layouts)) {
            return false;
        }
        Layouts layouts = (Layouts) obj;
        // ItemRef values come from its enum entries, so identity comparison decides equality.
        if (this.amenities != layouts.amenities) {
            return false;
        }
        if (this.events != layouts.events) {
            return false;
        }
        return this.custom == layouts.custom;
    }

    public final int hashCode() {
        // Enum hashes are identity-based, so this value may differ between runs.
        return this.custom.hashCode() + ((this.events.hashCode() + (this.amenities.hashCode() * 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Layouts(amenities=");
        sb.append(this.amenities);
        sb.append(", events=");
        sb.append(this.events);
        sb.append(", custom=");
        sb.append(this.custom);
        sb.append(")");
        return sb.toString();
    }
}
