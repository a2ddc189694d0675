/*
 * Comparator whose kind picks the field compared: kind 0 uses Event.startsAt, 1 uses
 * Playlist.position, 2 uses Popup.startsAt, and any other kind uses WantedItem.sizeBytes.
 * compareValues boxes the fields and orders a null before any value.
 */
package app.zalleno.ipm;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders items by a field chosen by kind; the last kind sorts descending.
public final class ItemComparator implements Comparator {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object colA, Object colB) {
        switch (kind) {
    
            case 0:
                // Arguments are cast to the type the kind expects, so mixing types throws
                // ClassCastException.
                return ComparisonsKt.compareValues(((Event) colA).startsAt, ((Event) colB).startsAt);
    
            case 1:
                return ComparisonsKt.compareValues(((Playlist) colA).position, ((Playlist) colB).position);
    
            case 2:
                return ComparisonsKt.compareValues(((Popup) colA).startsAt, ((Popup) colB).startsAt);

            default:
                // Operands are swapped to sort descending: for sizes 10 and 30, compareValues(30,
                // 10) is positive, so 30 sorts first.
                return ComparisonsKt.compareValues(((WantedItem) colB).sizeBytes, ((WantedItem) colA).sizeBytes);
        }
    }
}
