/*
 * A list entry wrapping one Event, with equality, hash and text all taken from that Event, so two
 * items holding equal events compare equal and hash alike.
 */
package app.dralebex;

import app.zalleno.ipm.Event;
import kotlin.jvm.internal.Intrinsics;

public final class EventItem extends ListItem {
    public final Event event;

    public EventItem(Event event) {
        this.event = event;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventItem)) {
            return false;
        }
        EventItem that = (EventItem) other;
        if (Intrinsics.areEqual(this.event, that.event)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.event.hashCode();
    }

    @Override
    public final String toString() {
        // Concatenation prints the Event through its own toString, so this text follows Event's
        // format.
        return "Ev(e=" + this.event + ")";
    }
}
