/*
 * Records that a popup was closed, with the popup, how long it was visible in milliseconds and two
 * flags; PopupScheduler builds it with both flags false when it ends the current popup.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class ClosePopupEvent implements PopupEvent {
    public final boolean byGuest;
    public final boolean opened;
    public final Popup popup;
    /**
     * Milliseconds; the scheduler fills it from the usage timer total read just before the timer
     * is reset.
     */
    public final long visibleMs;

    public ClosePopupEvent(Popup popup, long visibleMs, boolean byGuest, boolean opened) {
        Intrinsics.checkNotNullParameter(popup, "popup");
        this.popup = popup;
        this.visibleMs = visibleMs;
        this.byGuest = byGuest;
        this.opened = opened;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClosePopupEvent)) {
            return false;
        }
        ClosePopupEvent closePopupEvent = (ClosePopupEvent) obj;
        if (!Intrinsics.areEqual(this.popup, closePopupEvent.popup)) {
            return false;
        }
        if (this.visibleMs != closePopupEvent.visibleMs) {
            return false;
        }
        if (this.byGuest != closePopupEvent.byGuest) {
            return false;
        }
        return this.opened == closePopupEvent.opened;
    }

    /**
     * The long folding matches Long.hashCode, and 1231/1237 are what Boolean.hashCode gives for
     * true/false, so the hash agrees with the four fields equals compares.
     */
    public final int hashCode() {
        int popupHash = this.popup.hashCode() * 31;
        long visibleMs = this.visibleMs;
        return ((((((int) (visibleMs ^ (visibleMs >>> 32))) + popupHash) * 31) + (this.byGuest ? 1231 : 1237)) * 31) + (this.opened ? 1231 : 1237);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Close(popup=");
        sb.append(this.popup);
        sb.append(", visibleMs=");
        sb.append(this.visibleMs);
        sb.append(", byGuest=");
        sb.append(this.byGuest);
        sb.append(", opened=");
        sb.append(this.opened);
        sb.append(")");
        return sb.toString();
    }
}
