/*
 * Immutable value for one catalog category. It holds a key, a title, the item list, flags for
 * locked, lock mark, new content and header, a rule string and an optional list id. The
 * constructor takes a bitmask so callers can leave out optional arguments. equals, hashCode and
 * toString all cover all nine fields, so two separately built categories with the same contents
 * compare equal.
 */
package vod;

import java.util.List;
import app.util.RuntimeHelpers;

public final class Category {
    public final String key;
    public final String title;
    public final List<CatalogItem> items;
    public final boolean locked;
    public final boolean lockMark;
    public final boolean hasNew;
    public final String rule;
    public final Long listId;
    public final boolean header;

    // Each set bit of defaults replaces the matching optional argument with its default value
    public Category(String key, String title, List items, boolean locked, boolean lockMark, boolean hasNew, String rule, Long listId, boolean header, int defaults) {
        if ((defaults & 8) != 0) {
            locked = false;
        }
        if ((defaults & 0x10) != 0) {
            lockMark = false;
        }
        if ((defaults & 0x20) != 0) {
            hasNew = false;
        }
        // Bit 0x40 sets rule to key, so a category built without a rule is identified by its key.
        // Because this runs before the null checks, rule may be passed as null only when that bit
        // is set.
        if ((defaults & 0x40) != 0) {
            rule = key;
        }
        // These checks see the values after the defaults are applied, so a null key, title, items
        // or resolved rule throws here.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rule, "rule");
        // Bits 0x80 and 0x100 reset listId to null and header to false. Unlike the earlier bits,
        // these are resolved into locals after the checks, since neither field is checked for
        // null.
        Long resolvedListId = (defaults & 0x80) != 0 ? null : listId;
        boolean resolvedHeader = (defaults & 0x100) != 0 ? false : header;
        this.key = key;
        this.title = title;
        this.items = items;
        this.locked = locked;
        this.lockMark = lockMark;
        this.hasNew = hasNew;
        this.rule = rule;
        this.listId = resolvedListId;
        this.header = resolvedHeader;
    }

    // The names CatalogActivity and the lock coroutines read these under: the rule is the id
    // kept in the locked and hidden lists.
    public final String getId() {
        return this.rule;
    }

    public final String getName() {
        return this.title;
    }

    public final Long getPlaylistId() {
        return this.listId;
    }

    public final boolean isSource() {
        return this.header;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Category)) {
            return false;
        }
        Category category = (Category) other;
        // Intrinsics.areEqual treats two nulls as equal, so a null listId matches only another
        // null listId.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, category.key) || !kotlin.jvm.internal.Intrinsics.areEqual(this.title, category.title) || !kotlin.jvm.internal.Intrinsics.areEqual(this.items, category.items) || this.locked != category.locked || this.lockMark != category.lockMark || this.hasNew != category.hasNew || !kotlin.jvm.internal.Intrinsics.areEqual(this.rule, category.rule) || !kotlin.jvm.internal.Intrinsics.areEqual(this.listId, category.listId)) {
            return false;
        }
        return this.header == category.header;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying by 31 at each step.
        // Booleans add 1231 or 1237, the values of Boolean.hashCode, and a null listId adds 0.
        int keyTitleHash = RuntimeHelpers.hashCombine(this.key.hashCode() * 31, 31, this.title);
        int ruleHash = RuntimeHelpers.hashCombine(((((this.items.hashCode() + keyTitleHash) * 31 + (this.locked ? 1231 : 1237)) * 31 + (this.lockMark ? 1231 : 1237)) * 31
                + (this.hasNew ? 1231 : 1237)) * 31, 31, this.rule);
        Long listId = this.listId;
        return (ruleHash + (listId == null ? 0 : listId.hashCode())) * 31 + (this.header ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Category(key=" + this.key + ", title=" + this.title + ", items=" + this.items + ", locked=" + this.locked + ", lockMark=" + this.lockMark + ", hasNew="
                + this.hasNew + ", rule=" + this.rule + ", listId=" + this.listId + ", header=" + this.header + ")";
    }
}
