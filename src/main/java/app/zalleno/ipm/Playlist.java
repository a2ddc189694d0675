/*
 * An immutable value for one hotel playlist. Equality covers every field, so two playlists differ
 * when any value changes, even just the password or the position.
 */
package app.zalleno.ipm;

import java.util.Objects;

/** A playlist the hotel config gives the TV (config "playlists"), stored by ChannelCache. */
public final class Playlist {
    public final String id;
    public final String name;
    /** "m3u" or "xtream". */
    public final String type;
    public final String url;
    public final String username;
    public final String password;
    public final String epgUrl;
    public final int position;

    public Playlist(String id, String name, String type, String url, String username, String password, String epgUrl, int position) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.username = username;
        this.password = password;
        this.epgUrl = epgUrl;
        this.position = position;
    }

    /**
     * Exposes position through a getter for callers that read it as a property.
     */
    public final int getPosition() {
        return this.position;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Playlist)) {
            return false;
        }
        Playlist that = (Playlist) other;
        // Objects.equals treats two null fields as equal, so playlists that both lack a username
        // or an EPG URL still match.
        return Objects.equals(this.id, that.id) && Objects.equals(this.name, that.name) && Objects.equals(this.type, that.type) && Objects.equals(this.url, that.url) && Objects.equals(this.username, that.username) && Objects.equals(this.password, that.password) && Objects.equals(this.epgUrl, that.epgUrl) && this.position == that.position;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so equal playlists land in the same
        // bucket of a set or map.
        return Objects.hash(this.id, this.name, this.type, this.url, this.username, this.password, this.epgUrl, this.position);
    }
}
