/*
 * Describes a timed popup notice: its content, layout, active window, dismissal and an optional
 * link or action. cacheKey pairs the id with updatedAt so that caches see each update as a new
 * entry. Equality and hashing cover all fourteen fields.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

/** A popup notice. */
public final class Popup {
    public final String id;
    public final String title;
    public final String body;
    public final String imagePath;
    public final PopupSize size;
    public final PopupPosition position;
    public final long startsAt;
    public final long endsAt;
    /**
     * Nullable; equality and hashing treat null as a distinct value, and null hashes as 0.
     */
    public final Integer displaySeconds;
    public final boolean dismissible;
    public final String linkKind;
    public final String linkId;
    public final String updatedAt;
    public final GuestAction action;

    public Popup(
            String id,
            String title,
            String body,
            String imagePath,
            PopupSize size,
            PopupPosition position,
            long startsAt,
            long endsAt,
            Integer displaySeconds,
            boolean dismissible,
            String linkKind,
            String linkId,
            String updatedAt,
            GuestAction action) {
        this.id = id;

        this.title = title;

        this.body = body;

        this.imagePath = imagePath;

        this.size = size;

        this.position = position;

        this.startsAt = startsAt;

        this.endsAt = endsAt;

        this.displaySeconds = displaySeconds;

        this.dismissible = dismissible;

        this.linkKind = linkKind;

        this.linkId = linkId;

        this.updatedAt = updatedAt;

        this.action = action;

    }

    /** Key that changes whenever the popup is updated. */
    public final String cacheKey() {
        return this.id + "@" + this.updatedAt;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Popup)) {
            return false;
        }
        Popup that = (Popup) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, that.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, that.imagePath)) {
            return false;
        }
        // size and position are compared by identity, not with equals, so only the very same
        // instance counts as equal.
        if (this.size != that.size) {
            return false;
        }
        if (this.position != that.position) {
            return false;
        }
        if (this.startsAt != that.startsAt) {
            return false;
        }
        if (this.endsAt != that.endsAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displaySeconds, that.displaySeconds)) {
            return false;
        }
        if (this.dismissible != that.dismissible) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkKind, that.linkKind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkId, that.linkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, that.updatedAt)) {
            return false;
        }
        // The action is compared through its own equals, via Intrinsics.areEqual, which also makes
        // two null actions equal.
        if (!Intrinsics.areEqual(this.action, that.action)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id, title, body, size, position and updatedAt are dereferenced directly here, so a null
        // in any of them throws NullPointerException. imagePath, displaySeconds, linkKind, linkId
        // and action are guarded, and a null adds 0.
        int result = id.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + body.hashCode();
        result = result * 31 + (imagePath == null ? 0 : imagePath.hashCode());
        result = result * 31 + size.hashCode();
        result = result * 31 + position.hashCode();
        // XORs the upper half of the long into the lower half, as Long.hashCode does. For example,
        // startsAt = 1L << 32 gives (1 << 32) ^ 1, which casts to 1. This keeps timestamps that
        // differ only in their high bits from colliding.
        result = result * 31 + (int) (startsAt ^ startsAt >>> 32);
        result = result * 31 + (int) (endsAt ^ endsAt >>> 32);
        result = result * 31 + (displaySeconds == null ? 0 : displaySeconds.hashCode());
        // Booleans use the Boolean.hashCode constants, 1231 for true and 1237 for false.
        result = result * 31 + (dismissible ? 1231 : 1237);
        result = result * 31 + (linkKind == null ? 0 : linkKind.hashCode());
        result = result * 31 + (linkId == null ? 0 : linkId.hashCode());
        result = result * 31 + updatedAt.hashCode();
        return result * 31 + (action != null ? action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints all fourteen fields in declaration order; this is the only printed form for
        // debugging that shows the active window and the action.
        return "Popup(id=" + this.id + ", title=" + this.title + ", body=" + this.body + ", imagePath=" + this.imagePath + ", size=" + this.size + ", position=" + this.position + ", startsAt=" + this.startsAt + ", endsAt=" + this.endsAt + ", displaySeconds=" + this.displaySeconds + ", dismissible=" + this.dismissible + ", linkKind=" + this.linkKind + ", linkId=" + this.linkId + ", updatedAt=" + this.updatedAt + ", action=" + this.action + ")";
    }
}
