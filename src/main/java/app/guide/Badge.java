/*
 * Holds a badge's label text and background colour as an immutable pair that compares by value.
 * equals and hashCode both use text and bg, and fg is printed as the constant -1 because there is
 * no field for it.
 */
package app.guide;

public final class Badge {
    public final int bg;
    public final String text;

    public Badge(int i, String str) {
        this.text = str;
        this.bg = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Badge)) {
            return false;
        }
        Badge other = (Badge) obj;
        if (!this.text.equals(other.text)) {
            return false;
        }
        return this.bg == other.bg;
    }

    @Override
    public final int hashCode() {
        // The hash folds in the fixed -1 the way a third field would; for a text whose hashCode is
        // 65 and a bg of 0 it gives (65 × 31 + 0) × 31 − 1 = 62464.
        return (((this.text.hashCode() * 31) + this.bg) * 31) - 1;
    }

    @Override
    public final String toString() {
        return "Badge(text=" + this.text + ", bg=" + this.bg + ", fg=-1)";
    }

    /** The fill colour, as the guide rows read it. */
    public final int getColor() {
        return this.bg;
    }
}
