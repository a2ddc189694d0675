/*
 * Value type implementing AnalyticsBatch that wraps one UpdateManager.Info. Two instances are
 * equal exactly when their info values are equal, compared null-tolerantly through
 * Intrinsics.areEqual. hashCode and toString are derived from info alone.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class Available implements AnalyticsBatch {
    public final UpdateManager.Info info;

    public Available(final UpdateManager.Info info) {
        this.info = info;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Available)) {
            return false;
        }
        final Available available = (Available) other;
        return Intrinsics.areEqual(this.info, available.info);
    }

    @Override
    public final int hashCode() {
        return this.info.hashCode();
    }

    @Override
    public final String toString() {
        return "Available(info=" + this.info + ")";
    }
}
