/*
 * Storage decision telling the caller to relocate a recording into dir. Equality and hash come
 * from dir alone, so two MoveTo objects for equal paths compare equal.
 */
package app.zalleno.recording;

import java.io.File;

public final class MoveTo extends StorageAction {
    public final File dir;

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof MoveTo) {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.dir, ((MoveTo) other).dir);
        }
        return false;
    }

    public final int hashCode() {
        return this.dir.hashCode();
    }

    public MoveTo(File file) {
        this.dir = file;
    }

    public final String toString() {
        return "MoveTo(dir=" + this.dir + ")";
    }
}
