/*
 * Pairs a PlaylistEntity with a locked flag and compares both by value.
 */
package app.iptv.model;

import kotlin.jvm.internal.Intrinsics;
import series.PlaylistEntity;

public final class PlainPlaylist {
    public final PlaylistEntity playlist;
    public final boolean locked;

    public PlainPlaylist(PlaylistEntity playlist, boolean locked) {
        this.playlist = playlist;
        this.locked = locked;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlainPlaylist)) {
            return false;
        }
        PlainPlaylist other = (PlainPlaylist) o;
        if (!Intrinsics.areEqual(playlist, other.playlist)) {
            return false;
        }
        return locked == other.locked;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so the flag
        // changes the hash.
        return playlist.hashCode() * 31 + (locked ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // The playlist is printed under the short label p.
        return "PlainPlaylist(p=" + playlist + ", locked=" + locked + ")";
    }
}
