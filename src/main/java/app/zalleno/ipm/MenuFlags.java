/*
 * Holds five booleans selecting which menu rows appear. Equality, hashing and printing each use
 * all five fields in the same order.
 */
package app.zalleno.ipm;

/** Which menu rows are shown. */
public final class MenuFlags {
    public final boolean welcome;
    public final boolean amenities;
    public final boolean events;
    public final boolean billing;
    public final boolean custom;

    public MenuFlags(boolean welcome, boolean amenities, boolean events, boolean billing, boolean custom) {
        this.welcome = welcome;

        this.amenities = amenities;

        this.events = events;

        this.billing = billing;

        this.custom = custom;

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuFlags)) {
            return false;
        }
        MenuFlags that = (MenuFlags) other;
        // The flags are compared one at a time in declaration order, and the first difference
        // returns false.
        if (this.welcome != that.welcome) {
            return false;
        }
        if (this.amenities != that.amenities) {
            return false;
        }
        if (this.events != that.events) {
            return false;
        }
        if (this.billing != that.billing) {
            return false;
        }
        return this.custom == that.custom;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each flag is
        // folded in with a factor of 31, so equal flag sets always produce equal hashes.
        return (((((welcome ? 1231 : 1237) * 31 + (amenities ? 1231 : 1237)) * 31 + (events ? 1231 : 1237)) * 31 + (billing ? 1231 : 1237)) * 31) + (custom ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Menu(welcome=" + welcome + ", amenities=" + amenities + ", events=" + events + ", billing=" + billing + ", custom=" + custom + ")";
    }
}
