/*
 * A key function for sorting popups: kind picks the field, and every kind other than 6 and 8
 * returns the id.
 */
package select;

import app.zalleno.ipm.Popup;
import kotlin.jvm.functions.Function1;

/**
 * Sort keys of popups for PopupScheduler, chosen by kind: 6 and 8 order the list and the popups
 * due now, 7 and 9 break ties.
 */
public final class FieldSelector implements Function1 {
    public final int kind;

    public FieldSelector(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any object that isn't a Popup throws ClassCastException here.
        Popup popup = (Popup) obj;
        switch (this.kind) {
            case 6:
                return popup.startsAt;
            case 8:
                // Of the popups due now, the one that ends first is shown first.
                return popup.endsAt;
            default:
                return popup.id;
        }
    }
}
