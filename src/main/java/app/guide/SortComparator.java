package app.guide;

import app.zalleno.telemetry.DispatchLambda;

import vod.Category;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Comparator for guide sorting. kind 0 orders ChannelGroups and kind 1 Categories by the index of their title in
 * {@code source} (a LinkedHashMap of title to Integer; a missing title counts as -1). Any other kind compares the
 * titles that {@code source} (a DispatchLambda) returns for two keys, lower-cased.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Object source;

    public SortComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * source must match kind: a LinkedHashMap for kinds 0 and 1, otherwise a DispatchLambda. A
     * mismatch fails the cast.
     */
    public final int compare(Object lhs, Object rhs) {
        Integer found;
        Integer lhsOrder;
        switch (kind) {
            case 0: {
                LinkedHashMap order = (LinkedHashMap) source;
                found = (Integer) order.get(((ChannelGroup) lhs).title);
                // A title missing from the map counts as -1, so it sorts before every title mapped
                // to 0 or more.
                lhsOrder = found != null ? found : -1;
                found = (Integer) order.get(((ChannelGroup) rhs).title);
                return ComparisonsKt.compareValues(lhsOrder, found != null ? found : -1);
            }
            case 1: {
                LinkedHashMap order = (LinkedHashMap) source;
                found = (Integer) order.get(((Category) lhs).title);
                lhsOrder = found != null ? found : -1;
                found = (Integer) order.get(((Category) rhs).title);
                return ComparisonsKt.compareValues(lhsOrder, found != null ? found : -1);
            }
            default: {
                DispatchLambda dispatcher = (DispatchLambda) source;
                // Locale.ROOT lower-cases the same way on every device, avoiding rules such as the
                // Turkish dotless i. The dispatcher must return a non-null String.
                String lhsTitle = ((String) dispatcher.invoke((String) lhs)).toLowerCase(Locale.ROOT);
                String rhsTitle = ((String) dispatcher.invoke((String) rhs)).toLowerCase(Locale.ROOT);
                return ComparisonsKt.compareValues(lhsTitle, rhsTitle);
            }
        }
    }
}
