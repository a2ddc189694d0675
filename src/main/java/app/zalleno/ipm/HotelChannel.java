/*
 * Holds one hotel TV channel: its id, display name with an auto-name flag, channel number,
 * optional logo path, list position, ordered media items and whether skipping is allowed. equals
 * checks all eight fields, and hashCode folds the same eight with multiplier 31, so two channels
 * built from the same data compare equal and hash alike.
 */
package app.zalleno.ipm;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import app.util.RuntimeHelpers;

public final class HotelChannel {
    public final boolean allowSkip;
    public final boolean autoName;
    public final String id;
    /**
     * The channel's videos and slides (MediaItem), in play order. Equality and hashing follow List
     * rules: same elements, same order.
     */
    public final List items;
    /**
     * Optional; a null logo path adds 0 to the hash and compares equal only to another null.
     */
    public final String logoPath;
    public final String name;
    /**
     * number and position are separate ints, and both take part in equality, so the same channel
     * at another position is a different value.
     */
    public final int number;
    public final int position;

    public HotelChannel(String id, String name, boolean autoName, int number, String logoPath, int position, List items, boolean allowSkip) {
        this.id = id;
        this.name = name;
        this.autoName = autoName;
        this.number = number;
        this.logoPath = logoPath;
        this.position = position;
        this.items = items;
        this.allowSkip = allowSkip;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HotelChannel)) {
            return false;
        }
        HotelChannel hotelChannel = (HotelChannel) obj;
        if (!Intrinsics.areEqual(this.id, hotelChannel.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, hotelChannel.name)) {
            return false;
        }
        if (this.autoName != hotelChannel.autoName) {
            return false;
        }
        if (this.number != hotelChannel.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logoPath, hotelChannel.logoPath)) {
            return false;
        }
        if (this.position != hotelChannel.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, hotelChannel.items)) {
            return false;
        }
        return this.allowSkip == hotelChannel.allowSkip;
    }

    public final int hashCode() {
        // Folding order is id, name, autoName, number, logoPath, position, items, allowSkip;
        // changing that order changes every hash but not equality.
        int withAutoName = (RuntimeHelpers.INSTANCE.hashCombine(this.id.hashCode() * 31, 31, this.name) + (this.autoName ? 1231 : 1237)) * 31;
        int number = this.number;
        int withNumber = (withAutoName + number) * 31;
        String logoPath = this.logoPath;
        return ((this.items.hashCode() + ((((withNumber + (logoPath == null ? 0 : logoPath.hashCode())) * 31) + this.position) * 31)) * 31) + (this.allowSkip ? 1231 : 1237);
    }

    public final String toString() {
        // Prints the full items list, so the string grows with the number of media items.
        StringBuilder sb = new StringBuilder("HotelChannel(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", autoName=");
        sb.append(this.autoName);
        sb.append(", number=");
        sb.append(this.number);
        sb.append(", logoPath=");
        sb.append(this.logoPath);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", allowSkip=");
        sb.append(this.allowSkip);
        sb.append(")");
        return sb.toString();
    }
}
