package app.zalleno.ipm;

import enums.EntryList;
import iteration.EntryIterator;

public final class LayoutLookup {
    /** Returns the entry whose code equals the given string, or CARDS if there is none. */
    public static ItemRef findLayout(String str) {
        EntryList entries = ItemRef.entries;
        entries.getClass();
        EntryIterator iterator = new EntryIterator(6, entries);
        ItemRef itemRef;
        do {
            if (!iterator.hasNext()) {
                return ItemRef.CARDS;
            }
            itemRef = (ItemRef) iterator.next();
        } while (!itemRef.code.equals(str));
        return itemRef;
    }
}
