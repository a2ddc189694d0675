/*
 * Describes an action a guest can take: its type, a label map, whether to ask how many people, and
 * a people limit.
 */
package app.zalleno.ipm;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class GuestAction {
    public static final WidgetCompanion Companion = new WidgetCompanion();
    public final boolean askPeople;
    /**
     * Raw Map compared with Map.equals, so the order of entries does not matter for equality.
     */
    public final Map label;
    public final int maxPeople;
    public final ActionType type;

    /**
     * Nothing is null-checked here, but hashCode dereferences type and label, so both must be
     * non-null before hashing.
     */
    public GuestAction(ActionType type, Map label, boolean askPeople, int maxPeople) {
        this.type = type;
        this.label = label;
        this.askPeople = askPeople;
        this.maxPeople = maxPeople;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuestAction)) {
            return false;
        }
        GuestAction guestAction = (GuestAction) obj;
        if (this.type != guestAction.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, guestAction.label)) {
            return false;
        }
        if (this.askPeople != guestAction.askPeople) {
            return false;
        }
        return this.maxPeople == guestAction.maxPeople;
    }

    public final int hashCode() {
        // type is an enum, so its hash is identity-based and may vary between runs; maxPeople is
        // added as is.
        return ((((this.label.hashCode() + (this.type.hashCode() * 31)) * 31) + (this.askPeople ? 1231 : 1237)) * 31) + this.maxPeople;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GuestAction(type=");
        sb.append(this.type);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", askPeople=");
        sb.append(this.askPeople);
        sb.append(", maxPeople=");
        sb.append(this.maxPeople);
        sb.append(")");
        return sb.toString();
    }
}
