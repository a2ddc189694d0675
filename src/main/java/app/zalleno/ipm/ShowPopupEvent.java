/*
 * Wraps the popup the scheduler has just chosen to display, compared and hashed by that popup
 * alone.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

public final class ShowPopupEvent implements PopupEvent {
    public final Popup popup;

    /**
     * Nothing is null-checked here, but hashCode dereferences popup, so it must be non-null before
     * hashing.
     */
    public ShowPopupEvent(Popup popup) {
        this.popup = popup;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowPopupEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.popup, ((ShowPopupEvent) obj).popup)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.popup.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Show(popup=");
        sb.append(this.popup);
        sb.append(")");
        return sb.toString();
    }
}
