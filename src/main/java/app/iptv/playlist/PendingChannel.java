/*
 * Holds what parsePlaylist read from an #EXTINF line until the following URL line turns it into a
 * ChannelEntity. The raw attribute map stays with it, so catch-up lookups can still consult every
 * key.
 */
package app.iptv.playlist;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class PendingChannel {
    public final LinkedHashMap attrs;
    public final String group;
    public final String logo;
    public final String name;
    public final String tvgId;

    /**
     * A null name throws at once. logo, group and tvgId may be null, and the attribute map is
     * stored by reference.
     */
    public PendingChannel(String name, String logo, String group, String str, LinkedHashMap linkedHashMap) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.logo = logo;
        this.group = group;
        this.tvgId = str;
        this.attrs = linkedHashMap;
    }

    /**
     * Two entries are equal only when name, logo, group and tvgId all match and the attribute maps
     * hold the same pairs.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingChannel)) {
            return false;
        }
        PendingChannel pendingChannel = (PendingChannel) obj;
        if (!Intrinsics.areEqual(this.name, pendingChannel.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, pendingChannel.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.group, pendingChannel.group)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tvgId, pendingChannel.tvgId)) {
            return false;
        }
        return this.attrs.equals(pendingChannel.attrs);
    }

    /**
     * Folds name, logo, group, tvgId and attrs in that order with factor 31, with null fields
     * counting as 0, so equal entries hash alike.
     */
    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        String str = this.logo;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.group;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.tvgId;
        return this.attrs.hashCode() + ((hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "Pending(name=" + this.name + ", logo=" + this.logo + ", group=" + this.group + ", tvgId=" + this.tvgId + ", attrs=" + this.attrs + ")";
    }
}
