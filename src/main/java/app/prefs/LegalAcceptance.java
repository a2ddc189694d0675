/*
 * Holds an accepted legal version string and the time it was accepted. Instances compare and hash
 * by both fields.
 */
package app.prefs;

import kotlin.jvm.internal.Intrinsics;

public final class LegalAcceptance {
    public final String version;
    public final long at;

    public LegalAcceptance(String ver, long at) {
        this.version = ver;
        this.at = at;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalAcceptance)) {
            return false;
        }
        LegalAcceptance other = (LegalAcceptance) obj;
        String v = other.version;
        if (!Intrinsics.areEqual(this.version, v)) {
            return false;
        }
        // Two values with equal versions but different times are not equal.
        return this.at == other.at;
    }

    @Override
    public final int hashCode() {
        String v = this.version;
        // Example: a null version with at equal to 5 gives 0 * 31 + (5 ^ 0) = 5.
        int vh = (v == null ? 0 : v.hashCode()) * 31;
        long a = this.at;
        return vh + ((int) (a ^ (a >>> 32)));
    }

    @Override
    public final String toString() {
        return "LegalAcceptance(version=" + this.version + ", at=" + this.at + ")";
    }
}
