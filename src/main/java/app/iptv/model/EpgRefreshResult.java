/*
 * Immutable result pairing updated and failed counts with an optional error, compared field by
 * field.
 */
package app.iptv.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Outcome of an EPG refresh: how many entries were updated and how many
 * failed, plus the error, if any.
 */
public final class EpgRefreshResult {
    public final int updated;
    public final int failed;
    public final Throwable error;

    public EpgRefreshResult(int updated, int failed, Throwable error) {
        this.updated = updated;
        this.failed = failed;
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EpgRefreshResult)) {
            return false;
        }
        EpgRefreshResult other = (EpgRefreshResult) o;
        if (updated != other.updated) {
            return false;
        }
        if (failed != other.failed) {
            return false;
        }
        // Throwable itself keeps identity equality. Two separate exceptions with the same message
        // therefore usually compare unequal, and results match on error mainly when both errors
        // are null or the same instance.
        if (!Intrinsics.areEqual(error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds updated, then failed, then error with multiplier 31, and a null error adds 0. For
        // example, updated 2, failed 1 and no error gives (2*31+1)*31 = 1953.
        int result = (updated * 31 + failed) * 31;
        return result + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        return "EpgRefreshResult(updated=" + updated + ", failed=" + failed + ", error=" + error + ")";
    }
}
