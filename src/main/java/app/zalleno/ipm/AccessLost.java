/*
 * Holds the error code for a call whose access has ended. Equality, hashing and the printed form
 * all depend on that one code, so two instances with the same code are interchangeable.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

/** Access is gone; carries the server's error code. */
public final class AccessLost implements ApiResult {
    public final String code;

    public AccessLost( String code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccessLost)) {
            return false;
        }
        AccessLost that = (AccessLost) other;
        if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public final String toString() {
        return "AccessLost(code=" + this.code + ")";
    }
}
