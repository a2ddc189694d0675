/*
 * Immutable value holder for one playlists-table row. SeriesSchemaMigration fills it from a
 * cursor, then reads its fields to decrypt them, rewrite stream URLs and re-encrypt. Equality,
 * hashing and the text form all cover the same six fields, so two rows with matching values
 * compare and hash alike.
 */
package series;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistRow {
    /**
     * Row key: the migration uses it to scope stream updates by playlistId and in the WHERE clause
     * that writes the re-encrypted fields back.
     */
    public final long id;
    public final String type;
    public final String url;
    /**
     * username, password and epgUrl may be null because the migration reads them through
     * cursor.isNull; type and url are checked non-null before construction.
     */
    public final String username;
    public final String password;
    public final String epgUrl;

    public PlaylistRow(long id, String type, String url, String username, String password, String epgUrl) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.username = username;
        this.password = password;
        this.epgUrl = epgUrl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistRow)) {
            return false;
        }
        PlaylistRow playlistRow = (PlaylistRow) other;
        if (this.id != playlistRow.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, playlistRow.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, playlistRow.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, playlistRow.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, playlistRow.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.epgUrl, playlistRow.epgUrl)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;

        // Starts like Long.hashCode on id, e.g. id 7 gives 7, times 31 is 217, then folds in type
        // and url through RuntimeHelpers.hashCombine with multiplier 31.
        int urlHash = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((int) (id ^ (id >>> 32))) * 31, 31, this.type), 31, this.url);

        String username = this.username;
        // Each nullable field adds 0 when null, which matches equals, where Intrinsics.areEqual
        // treats two nulls as equal.
        int usernameHash = (urlHash + (username == null ? 0 : username.hashCode())) * 31;

        String password = this.password;
        int passwordHash = (usernameHash + (password == null ? 0 : password.hashCode())) * 31;

        String epgUrl = this.epgUrl;

        return passwordHash + (epgUrl != null ? epgUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        long id = this.id;
        String type = this.type;
        String url = this.url;
        String username = this.username;
        String password = this.password;
        String epgUrl = this.epgUrl;

        StringBuilder sb = new StringBuilder("Row(id=");

        sb.append(id);
        sb.append(", type=");
        sb.append(type);
        sb.append(", url=");
        sb.append(url);
        sb.append(", user=");
        sb.append(username);
        sb.append(", pass=");
        sb.append(password);
        sb.append(", epg=");
        sb.append(epgUrl);
        sb.append(")");

        return sb.toString();
    }
}
