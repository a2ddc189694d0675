/*
 * Immutable stored-playlist record compared by id, key, name and type. name and type must be
 * non-null, while key may be null.
 */
package app.iptv.model;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stored playlist metadata: id, key, name and type.
 */
public final class PlaylistMeta {
    public final long id;
    public final String key;
    public final String name;
    public final String type;

    public PlaylistMeta(long id, String key, String name, String type) {
        // A null name or type throws before any field is assigned. id has no range check, so zero
        // or negative ids are accepted.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.key = key;
        this.name = name;
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaylistMeta)) {
            return false;
        }
        PlaylistMeta other = (PlaylistMeta) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id is folded to an int by XORing its two halves, as Long.hashCode does. type is added
        // last with no further multiply and is dereferenced directly, which holds only because the
        // constructor rejects a null type.
        int result = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine((int) (id ^ id >>> 32) * 31, 31, key), 31, name);
        return type.hashCode() + result;
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("PlaylistMeta(id=").append(id).append(", key=").append(key).append(", name=")
                .append(name).append(", type="), type, ")");
    }
}
