package app.zalleno.ipm;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Recent events, unique by client event id. Beyond {@link #capacity}
 * the oldest events are dropped.
 */
public final class RecentEventBuffer {
    public static final EventListParser Companion = new EventListParser();

    public final int capacity;

    public final ArrayDeque<AnalyticsEvent> events;

    public RecentEventBuffer() {
        this(5000);
    }

    /** Appends the event unless one with the same client event id is already held. */
    public final void add(AnalyticsEvent event) {
        ArrayDeque<AnalyticsEvent> events = this.events;
        // Linear scan, so each add may compare against up to capacity events.
        for (AnalyticsEvent existing : events) {
            if (Intrinsics.areEqual(existing.clientEventId, event.clientEventId)) {
                return;
            }
        }
        events.addLast(event);
        // The duplicate check runs before appending, so a rejected duplicate never evicts an older
        // event.
        while (events.size() > capacity) {
            events.removeFirst();
        }
    }

    /** Drops every event whose client event id is in the list. */
    public final void removeByIds(ArrayList<String> ids) {
        HashSet<String> idSet = CollectionsKt.toHashSet(ids);
        // Ids that are not held are ignored.
        CollectionsKt.removeAll(events, event -> idSet.contains(event.clientEventId));
    }

    public RecentEventBuffer(int capacity) {
        this.capacity = capacity;
        events = new ArrayDeque<>();
    }
}
