/*
 * Holds a guest stay: a required id plus optional guest name, language and check-out text.
 * Equality, hashing and printing use all four fields.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class StayInfo {
    public final String id;
    public final String guestName;
    public final String language;
    public final String checkOut;

    public StayInfo(String id, String guestName, String language, String checkOut) {
        this.id = id;

        this.guestName = guestName;

        this.language = language;

        this.checkOut = checkOut;

    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StayInfo)) {
            return false;
        }
        StayInfo that = (StayInfo) other;
        // Compared with Intrinsics.areEqual, so two stays that both lack a name, language or
        // check-out value can still be equal.
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.guestName, that.guestName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, that.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkOut, that.checkOut)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only id is dereferenced directly, and a null id throws NullPointerException. A null
        // guest name, language or check-out adds 0.
        return ((id.hashCode() * 31 + (guestName == null ? 0 : guestName.hashCode())) * 31 + (language == null ? 0 : language.hashCode())) * 31 + (checkOut != null ? checkOut.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints under the label Stay, including the guest name when one is set.
        return "Stay(id=" + this.id + ", guestName=" + this.guestName + ", language=" + this.language + ", checkOut=" + this.checkOut + ")";
    }
}
