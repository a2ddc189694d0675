package app.zalleno.ipm;

import kotlin.enums.EnumEntries;
import java.util.Iterator;

public final class LayoutLookup {
    /** Returns the entry whose code equals the given string, or CARDS if there is none. */
    public static ItemRef findLayout(String str) {
        EnumEntries entries = ItemRef.entries;
        entries.getClass();
        Iterator iterator = entries.iterator();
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
