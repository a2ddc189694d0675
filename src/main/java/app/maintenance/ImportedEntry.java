/*
 * Value record pairing a local id with a sig string and an imported flag; equality compares all
 * three fields, and the constructor throws on a null sig.
 */
package app.maintenance;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ImportedEntry {

    public final boolean imported;

    public final long localId;

    public final String sig;

    public ImportedEntry(long localId, String sig, boolean imported) {
        Intrinsics.checkNotNullParameter(sig, "sig");
        this.localId = localId;
        this.sig = sig;
        this.imported = imported;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImportedEntry)) {
            return false;
        }
        ImportedEntry importedEntry = (ImportedEntry) other;
        return this.localId == importedEntry.localId && Intrinsics.areEqual(this.sig, importedEntry.sig) && this.imported == importedEntry.imported;
    }

    public final int hashCode() {
        long id = this.localId;
        // For example, localId 1 gives 1 ^ 0 = 1, and times 31 that is 31; hashCombine then mixes
        // in sig, and the flag adds 1231 if true or 1237 if false, as Boolean.hashCode does.
        return RuntimeHelpers.hashCombine(((int) (id ^ (id >>> 32))) * 31, 31, this.sig) + (this.imported ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Entry(localId=");
        sb.append(this.localId);
        sb.append(", sig=");
        sb.append(this.sig);
        sb.append(", imported=");
        sb.append(this.imported);
        sb.append(")");
        return sb.toString();
    }
}
