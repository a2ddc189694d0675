/*
 * Decides which single popup is on screen from a sorted popup list, a set of cache keys already
 * shown, and a usage timer. setPopups replaces the list, prunes the shown set, then runs
 * nextEvents, which first closes the current popup when due and then picks the next eligible one.
 * Each call returns its events in order, so a close comes before a show from the same call.
 */
package app.zalleno.ipm;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import defaults.Clock;
import defaults.OnSeen;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import select.FieldSelector;

public final class PopupScheduler {
    public static final SchedulerCompanion Companion = new SchedulerCompanion();
    public Popup currentPopup;
    public List popups;
    /**
     * Cache keys of popups already shown; a key here keeps that popup from being picked again.
     */
    public final LinkedHashSet shownIds;
    public final UsageTimer timer;

    public PopupScheduler(Set set) {
        Clock clock = Clock.INSTANCE;
        OnSeen onSeen = OnSeen.INSTANCE;
        this.shownIds = new LinkedHashSet(set);
        this.popups = CollectionsKt.emptyList();
        this.timer = new UsageTimer(onSeen);
    }

    public final ArrayList nextEvents() {
        ArrayList arrayList = new ArrayList();
        long now = ((Number) Clock.INSTANCE.invoke()).longValue();
        Popup popup = this.currentPopup;
        UsageTimer usageTimer = this.timer;
        if (popup != null) {
            // The current popup counts as removed when no popup in the list has its id.
            boolean removed = true;
            for (Object item : this.popups) {
                if (((Popup) item).id.equals(popup.id)) {
                    removed = false;
                    break;
                }
            }
            Integer displaySeconds = popup.displaySeconds;
            // displaySeconds is in seconds and usage time in milliseconds: with displaySeconds 10
            // the popup closes once usage reaches 10000 ms. A null displaySeconds never triggers
            // this rule.
            boolean shownLongEnough = displaySeconds != null && usageTimer.usageTime() >= displaySeconds.intValue() * 1000L;
            // now >= endsAt closes it, matching the pick rule below that needs now < endsAt, so a
            // popup is live on the half-open range [startsAt, endsAt).
            if (removed || now >= popup.endsAt || shownLongEnough) {
                Popup closing = this.currentPopup;
                Intrinsics.checkNotNull(closing);
                // Read before the reset so the close event carries the time accumulated for this
                // popup.
                long total = usageTimer.usageTime();
                usageTimer.running = false;
                usageTimer.startedAt = 0L;
                ((HashSet) usageTimer.state).clear();
                this.currentPopup = null;
                arrayList.add(new ClosePopupEvent(closing, total, false, false));
            }
        }
        if (this.currentPopup == null) {
            SchedulerCompanion companion = Companion;
            Iterable popupList = this.popups;
            LinkedHashSet shown = this.shownIds;
            companion.getClass();
            Intrinsics.checkNotNullParameter(popupList, "popups");
            Intrinsics.checkNotNullParameter(shown, "shown");
            ArrayList candidates = new ArrayList();
            for (Object item : popupList) {
                Popup candidate = (Popup) item;
                Companion.getClass();
                Intrinsics.checkNotNullParameter(candidate, "p");
                if (now >= candidate.startsAt && now < candidate.endsAt && !shown.contains(candidate.cacheKey())) {
                    candidates.add(item);
                }
            }
            // Of the eligible popups, the first after sorting by the two selectors is shown; with
            // none eligible, nothing is emitted.
            Popup next = (Popup) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(candidates, ComparisonsKt.compareBy(new FieldSelector(8), new FieldSelector(9))));
            if (next != null) {
                this.currentPopup = next;
                shown.add(next.cacheKey());
                // Stops and clears the timer for the new popup; nothing in this class starts it
                // again.
                usageTimer.running = false;
                usageTimer.startedAt = 0L;
                ((HashSet) usageTimer.state).clear();
                arrayList.add(new ShowPopupEvent(next));
            }
        }
        return arrayList;
    }

    public final ArrayList setPopups(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // The stored list is a sorted copy ordered by two other selectors.
        List sorted = CollectionsKt.sortedWith(list, ComparisonsKt.compareBy(new FieldSelector(6), new FieldSelector(7)));
        this.popups = sorted;
        HashSet keys = new HashSet();
        Iterator iterator = sorted.iterator();
        while (iterator.hasNext()) {
            keys.add(((Popup) iterator.next()).cacheKey());
        }
        AbstractCollection shown = this.shownIds;
        // Keys of popups no longer in the list are dropped from the shown set, so a popup that
        // returns later can be shown again.
        shown.retainAll(keys);
        Popup popup = this.currentPopup;
        // A current popup whose key is gone is marked shown so it is not picked again; nextEvents
        // closes it only if its id is also gone, because removal is checked by id, not by cache
        // key.
        if (popup != null && !keys.contains(popup.cacheKey())) {
            shown.add(popup.cacheKey());
        }
        return nextEvents();
    }
}
