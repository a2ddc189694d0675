/*
 * Bundles the full state the guide is rebuilt from; HomeUpdateAction passes one to applyGuideData.
 * The channels, favorites and recent lists, the lookup maps and the flags travel together. A whole
 * state can therefore be swapped or compared in one step. equals and hashCode cover all eleven
 * fields, so two snapshots built from equal data compare equal.
 */
package app.guide;

import app.zalleno.retry.ChannelFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class Snapshot {
    public final ArrayList channels;
    public final boolean pinSet;
    public final boolean locked;
    public final List recents;
    public final ChannelFilter rules;
    public final List allTitles;
    public final HashMap numbers;
    public final ArrayList favorites;
    public final ArrayList recent;
    public final LinkedHashMap byTitle;
    /**
     * Declared as Object although the constructor takes a List. equals and hashCode still use the
     * list's own equality.
     */
    public final Object lists;

    public Snapshot(ArrayList channels, boolean pinSet, boolean locked, List recents,
                    ChannelFilter rules, List allTitles, HashMap numbers,
                    ArrayList favorites, ArrayList recent, LinkedHashMap byTitle, List lists) {
        this.channels = channels;
        this.pinSet = pinSet;
        this.locked = locked;
        this.recents = recents;
        this.rules = rules;
        this.allTitles = allTitles;
        this.numbers = numbers;
        this.favorites = favorites;
        this.recent = recent;
        this.byTitle = byTitle;
        this.lists = lists;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Snapshot)) return false;
        Snapshot a = (Snapshot) other;
        if (!this.channels.equals(a.channels)) return false;
        if (this.pinSet != a.pinSet) return false;
        if (this.locked != a.locked) return false;
        // recents and rules go through the null-safe areEqual. All other reference fields call
        // their own equals, so they must be non-null.
        if (!Intrinsics.areEqual(this.recents, a.recents)) return false;
        if (!Intrinsics.areEqual(this.rules, a.rules)) return false;
        if (!this.allTitles.equals(a.allTitles)) return false;
        if (!this.numbers.equals(a.numbers)) return false;
        if (!this.favorites.equals(a.favorites)) return false;
        if (!this.recent.equals(a.recent)) return false;
        if (!this.byTitle.equals(a.byTitle)) return false;
        if (!this.lists.equals(a.lists)) return false;
        return true;
    }

    public final int hashCode() {
        int channelsHash = this.channels.hashCode() * 31;
        // Booleans add the Boolean.hashCode constants, 1231 for true and 1237 for false. For
        // example, pinSet true adds 1231 to channels.hashCode()*31, and the sum is multiplied by
        // 31. Every field repeats this add-then-multiply step except the last, lists, which is
        // only added.
        int pinSetBits = this.pinSet ? 1231 : 1237;
        int withPinSet = (channelsHash + pinSetBits) * 31;
        int lockedBits = this.locked ? 1231 : 1237;
        int x = (withPinSet + lockedBits) * 31;
        int y = (x + this.recents.hashCode()) * 31;
        int z = (y + this.rules.hashCode()) * 31;
        int w = (z + this.allTitles.hashCode()) * 31;
        int v = (w + this.numbers.hashCode()) * 31;
        int u = (v + this.favorites.hashCode()) * 31;
        int t = (u + this.recent.hashCode()) * 31;
        int s = (t + this.byTitle.hashCode()) * 31;
        return s + this.lists.hashCode();
    }

    public final String toString() {
        return "Snapshot(channels=" + this.channels + ", pinSet=" + this.pinSet + ", locked=" + this.locked
                + ", recents=" + this.recents + ", rules=" + this.rules + ", allTitles=" + this.allTitles
                + ", numbers=" + this.numbers + ", favorites=" + this.favorites + ", recent=" + this.recent
                + ", byTitle=" + this.byTitle + ", lists=" + this.lists + ")";
    }
}
