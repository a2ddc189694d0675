/*
 * Immutable value for one guide group: a key, a title, a channel list, two lock flags, a rule
 * string, an optional list id and a header flag. Equality, hashing and the string form use all
 * eight fields. The nine-argument constructor reads a bit mask whose set bits replace some
 * arguments with defaults before storing them. The three-argument constructor builds the plain
 * case with every default spelled out.
 */
package app.guide;

import app.util.RuntimeHelpers;

import java.util.List;

/** A coherent source-header label and selector key for guide grouping. */
public final class ChannelGroup {

    public final String key;
    public final String title;
    /**
     * Equality and hashing go through the list's own equals and hashCode, so two groups whose
     * lists hold equal elements in the same order still match.
     */
    public final List channels;
    public final boolean locked;
    public final boolean lockMark;
    public final String rule;
    /**
     * Null when the group has no list id; a null id adds 0 to the hash.
     */
    public final Long listId;
    public final boolean header;

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChannelGroup)) {
            return false;
        }

        ChannelGroup o = (ChannelGroup) obj;
        // Object fields are compared null-tolerantly and booleans directly; the first differing
        // field ends the check.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, o.key)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, o.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.channels, o.channels)) {
            return false;
        }
        if (this.locked != o.locked) {
            return false;
        }
        if (this.lockMark != o.lockMark) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.rule, o.rule)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.listId, o.listId)) {
            return false;
        }
        return this.header == o.header;
    }

    @Override
    public int hashCode() {
        // The key is dereferenced with no null test, which the constructor's non-null check on key
        // permits.
        int iHashCode = RuntimeHelpers.hashCombine(this.key.hashCode() * 31, 31, this.title);
        // Each boolean adds 1231 for true or 1237 for false, the same values Boolean.hashCode
        // gives, with a multiply by 31 between fields.
        iHashCode = RuntimeHelpers.hashCombine((((this.channels.hashCode() + iHashCode) * 31 + (this.locked ? 1231 : 1237)) * 31
                        + (this.lockMark ? 1231 : 1237)) * 31, 31, this.rule);

        Long listId = this.listId;
        return (iHashCode + (listId == null ? 0 : listId.hashCode())) * 31 + (this.header ? 1231 : 1237);
    }

    @Override
    public String toString() {
        String channels = this.channels.toString();
        return "Group(key=" + this.key + ", title=" + this.title + ", channels=" + channels + ", locked=" + this.locked +
                ", lockMark=" + this.lockMark +
                ", rule=" + this.rule +
                ", listId=" + this.listId + ", header=" + this.header + ")";
    }

    /**
     * Mask bits choose defaults: 8 sets locked false, 16 sets lockMark false, 32 sets rule to key,
     * 64 sets listId null and 128 sets header false. Bits 1, 2 and 4 change nothing. Example: mask
     * 96 (32 + 64) with key "k" stores rule "k" and a null listId, whatever was passed for them.
     */
    public ChannelGroup(String key, String title, List channels, boolean locked, boolean lockMark, String rule, Long listId, boolean header, int mask) {
        if ((mask & 8) != 0) {
            locked = false;
        }
        if ((mask & 16) != 0) {
            lockMark = false;
        }
        // The defaults are applied before the null checks, so a null rule passes when bit 32 is
        // set and key is non-null.
        if ((mask & 32) != 0) {
            rule = key;
        }

        // Each check throws at once and names the parameter; listId is the only nullable object
        // field.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channels, "channels");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rule, "rule");
        Long resolvedListId = (mask & 64) != 0 ? null : listId;
        boolean resolvedHeader = (mask & 128) != 0 ? false : header;
        this.key = key;
        this.title = title;
        this.channels = channels;

        this.locked = locked;
        this.lockMark = lockMark;
        this.rule = rule;
        this.listId = resolvedListId;
        this.header = resolvedHeader;
    }

    /** A plain group of all its channels, its rule being its key. */
    public ChannelGroup(String key, String title, List channels) {
        this(key, title, channels, false, false, key, null, false, 0);
    }
}
