package app.zalleno.ipm;

import java.util.Comparator;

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
                return T3.d.l(((Event) colA).startsAt, ((Event) colB).startsAt);
    
            case 1:
                return T3.d.l(((Playlist) colA).trackCount, ((Playlist) colB).trackCount);
    
            case 2:
                return T3.d.l(((Popup) colA).startsAt, ((Popup) colB).startsAt);

            default:
                // The arguments are swapped, so larger sizeBytes sort first.
                return T3.d.l(((WantedItem) colB).sizeBytes, ((WantedItem) colA).sizeBytes);
        }
    }
}
