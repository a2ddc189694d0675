/*
 * Immutable value holding playback and interface settings: three boolean flags, six strings, and
 * an optional openOnBoot flag. Instances compare, hash and print by all ten fields.
 */
package app.prefs;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class Prefs {
    public final boolean autoStartLast;
    public final boolean confirmExit;
    public final String buffer;
    public final String resize;
    public final String subLang;
    public final String audioLang;
    public final String subSize;
    public final String subBg;
    public final boolean heroTrailers;
    /**
     * Boxed so that null can be told apart from true and false; a null value hashes to 0.
     */
    public final Boolean openOnBoot;

    public Prefs(boolean autoStartLast, boolean confirmExit, String buffer, String resize, String subLang, String audioLang, String subSize, String subBg, boolean heroTrailers, Boolean openOnBoot) {
        // Each of the six strings must be non-null, and a null one throws before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        Intrinsics.checkNotNullParameter(resize, "resize");
        Intrinsics.checkNotNullParameter(subLang, "subLang");
        Intrinsics.checkNotNullParameter(audioLang, "audioLang");
        Intrinsics.checkNotNullParameter(subSize, "subSize");
        Intrinsics.checkNotNullParameter(subBg, "subBg");
        this.autoStartLast = autoStartLast;
        this.confirmExit = confirmExit;
        this.buffer = buffer;
        this.resize = resize;
        this.subLang = subLang;
        this.audioLang = audioLang;
        this.subSize = subSize;
        this.subBg = subBg;
        this.heroTrailers = heroTrailers;
        this.openOnBoot = openOnBoot;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Prefs)) {
            return false;
        }
        Prefs other = (Prefs) obj;
        // Strings are compared with equals, and openOnBoot may be null on either side.
        return this.autoStartLast == other.autoStartLast && this.confirmExit == other.confirmExit && Intrinsics.areEqual(this.buffer, other.buffer) && Intrinsics.areEqual(this.resize, other.resize) && Intrinsics.areEqual(this.subLang, other.subLang) && Intrinsics.areEqual(this.audioLang, other.audioLang) && Intrinsics.areEqual(this.subSize, other.subSize) && Intrinsics.areEqual(this.subBg, other.subBg) && this.heroTrailers == other.heroTrailers && Intrinsics.areEqual(this.openOnBoot, other.openOnBoot);
    }

    @Override
    public final int hashCode() {
        Boolean openOnBoot = this.openOnBoot;
        // 1231 and 1237 are Boolean's own hash codes for true and false. Example seed:
        // autoStartLast true and confirmExit false gives (1231 * 31 + 1237) * 31 = 1221338.
        // hashCombine folds that seed with the six strings in field order; heroTrailers is added,
        // the sum is multiplied by 31, and openOnBoot's hash is added last.
        return (openOnBoot == null ? 0 : openOnBoot.hashCode()) + ((RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((this.autoStartLast ? 1231 : 1237) * 31 + (this.confirmExit ? 1231 : 1237)) * 31, 31, this.buffer), 31, this.resize), 31, this.subLang), 31, this.audioLang), 31, this.subSize), 31, this.subBg) + (this.heroTrailers ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        return "Prefs(autoStartLast=" + this.autoStartLast + ", confirmExit=" + this.confirmExit + ", buffer=" + this.buffer + ", resize=" + this.resize + ", subLang=" + this.subLang + ", audioLang=" + this.audioLang + ", subSize=" + this.subSize + ", subBg=" + this.subBg + ", heroTrailers=" + this.heroTrailers + ", openOnBoot=" + this.openOnBoot + ")";
    }
}
