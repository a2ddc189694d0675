/*
 * Immutable playlist row holding an id, a display name, a type, a source url, optional username,
 * password and guide url, and a creation time in milliseconds. Two constructors feed it: the full
 * one, used when query rows are mapped, and a mask-driven one that fills defaults for a new entry
 * with id 0. copy$default rebuilds an instance with chosen fields replaced, and equals, hashCode
 * and toString cover all eight fields.
 */
package series;

import app.util.RuntimeHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistEntity {
    public final long createdAt;
    public final long id;
    public final String name;
    public final String epgUrl;
    public final String password;
    public final String type;
    public final String url;
    public final String username;

    /**
     * name, type and url are rejected by Intrinsics when null; username, password and epgUrl may
     * be null.
     */
    public PlaylistEntity(long id, String name, String type, String url, String username, String password, String epgUrl, long createdAt) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.username = username;
        this.password = password;
        this.epgUrl = epgUrl;
        this.createdAt = createdAt;
    }

    // name, type and createdAt are always taken from the source entity
    public static PlaylistEntity copy$default(PlaylistEntity playlistEntity, long id, String url, String username, String password, String epgUrl, int mask) {
        // A set mask bit keeps the source field and a clear bit takes the argument: 1 id, 8 url,
        // 16 username, 32 password, 64 epgUrl. For example mask 113 (64+32+16+1) with url "x"
        // keeps id and credentials and replaces only url with "x".
        long newId = (mask & 1) != 0 ? playlistEntity.id : id;
        String name = playlistEntity.name;
        String type = playlistEntity.type;
        String newUrl = (mask & 8) != 0 ? playlistEntity.url : url;
        String newUsername = (mask & 16) != 0 ? playlistEntity.username : username;
        String newPassword = (mask & 32) != 0 ? playlistEntity.password : password;
        String newEpgUrl = (mask & 64) != 0 ? playlistEntity.epgUrl : epgUrl;
        long createdAt = playlistEntity.createdAt;
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        // url is checked again because a clear bit 8 passes the caller's argument through, which
        // may be null.
        Intrinsics.checkNotNullParameter(newUrl, "url");
        return new PlaylistEntity(newId, name, type, newUrl, newUsername, newPassword, newEpgUrl, createdAt);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PlaylistEntity) {
                PlaylistEntity playlistEntity = (PlaylistEntity) obj;
                return this.id == playlistEntity.id && Intrinsics.areEqual(this.name, playlistEntity.name) && Intrinsics.areEqual(this.type, playlistEntity.type) && Intrinsics.areEqual(this.url, playlistEntity.url) && Intrinsics.areEqual(this.username, playlistEntity.username) && Intrinsics.areEqual(this.password, playlistEntity.password) && Intrinsics.areEqual(this.epgUrl, playlistEntity.epgUrl) && this.createdAt == playlistEntity.createdAt;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // Folds each long as its high half xor its low half and chains the fields with multiplier
        // 31; null strings add 0, so the hash stays consistent with equals, which compares the
        // same eight fields.
        int i = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(((int) (id ^ (id >>> 32))) * 31, 31, this.name), 31, this.type), 31, this.url);
        String username = this.username;
        int epgUrlHash = 0;
        int hashCode = (i + (username != null ? username.hashCode() : 0)) * 31;
        String password = this.password;
        int hashCode2 = (hashCode + (password != null ? password.hashCode() : 0)) * 31;
        String epgUrl = this.epgUrl;
        if (epgUrl != null) {
            epgUrlHash = epgUrl.hashCode();
        }
        long createdAt = this.createdAt;
        return (hashCode2 + epgUrlHash) * 31 + ((int) (createdAt ^ (createdAt >>> 32)));
    }

    @Override
    public final String toString() {
        return RuntimeHelpers.appendLongAndString(new StringBuilder("PlaylistEntity(id=").append(this.id).append(", name=").append(this.name).append(", type=").append(this.type).append(", url=").append(this.url).append(", username=").append(this.username).append(", password=").append(this.password).append(", epgUrl=").append(this.epgUrl).append(", createdAt="), this.createdAt, ")");
    }

    /**
     * Bits 16 and 32 force username and password to null and bit 128 replaces createdAt with the
     * current clock time; id is always 0. For example mask 176 (128+32+16) drops both credentials
     * and stamps the current time, while epgUrl is always passed through.
     */
    public PlaylistEntity(String name, String type, String url, String username, String password, String epgUrl, long createdAt, int mask) {
        this(0, name, type, url, (mask & 16) != 0 ? null : username, (mask & 32) != 0 ? null : password, epgUrl, (mask & 128) != 0 ? System.currentTimeMillis() : createdAt);
    }
}
