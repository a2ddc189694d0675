/*
 * Value type implementing AnalyticsBatch that carries an error string. equals compares error
 * through the null-tolerant Intrinsics.areEqual. hashCode calls error.hashCode() directly, and
 * toString renders the value as Failed(error=...).
 */
package app.update;


import kotlin.jvm.internal.Intrinsics;

public final class Failed implements AnalyticsBatch {
    public final String error;

    public Failed(final String error) {
        this.error = error;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Failed)) {
            return false;
        }
        final Failed failed = (Failed) other;
        return Intrinsics.areEqual(this.error, failed.error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(error=" + this.error + ")";
    }
}
