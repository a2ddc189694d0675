/*
 * Describes where content is drawn: a width in pixels, horizontal and vertical alignment, and a
 * fullscreen flag, all compared by value.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class Frame {
    public final boolean fullscreen;
    public final HorizontalAlign horizontal;
    public final VerticalAlign vertical;
    public final int widthPx;

    public Frame(int widthPx, HorizontalAlign horizontal, VerticalAlign vertical, boolean fullscreen) {
        // The names h and v given to the null checks match the labels toString prints for these
        // fields.
        Intrinsics.checkNotNullParameter(horizontal, "h");
        Intrinsics.checkNotNullParameter(vertical, "v");
        this.widthPx = widthPx;
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.fullscreen = fullscreen;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) obj;
        if (this.widthPx != frame.widthPx) {
            return false;
        }
        // Enum constants are singletons, so comparing by identity is enough.
        if (this.horizontal != frame.horizontal) {
            return false;
        }
        if (this.vertical != frame.vertical) {
            return false;
        }
        return this.fullscreen == frame.fullscreen;
    }

    public final int hashCode() {
        // Enum hashCode is identity-based, so this hash can differ between runs of the program; it
        // is stable only within one run.
        return ((this.vertical.hashCode() + ((this.horizontal.hashCode() + (this.widthPx * 31)) * 31)) * 31) + (this.fullscreen ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Frame(widthPx=");
        sb.append(this.widthPx);
        sb.append(", h=");
        sb.append(this.horizontal);
        sb.append(", v=");
        sb.append(this.vertical);
        sb.append(", fullscreen=");
        sb.append(this.fullscreen);
        sb.append(")");
        return sb.toString();
    }
}
