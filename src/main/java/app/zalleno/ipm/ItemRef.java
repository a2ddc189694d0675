/*
 * A Java enum of section layouts with one constant. The constant carries its config string in
 * code, and entries gives the Kotlin enum-entries view of values().
 */
package app.zalleno.ipm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Layout a hotel section is shown in (config "layouts" and a custom menu's "layout"). */
public enum ItemRef {
    CARDS("cards");

    /** Lookup by code (findLayout). */
    public static final LayoutLookup Companion = new LayoutLookup();
    public static final EnumEntries<ItemRef> entries = EnumEntriesKt.enumEntries(values());

    public final String code;

    ItemRef(String code) {
        this.code = code;
    }
}
