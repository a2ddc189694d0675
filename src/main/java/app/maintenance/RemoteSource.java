package app.maintenance;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * One playlist of the account, as player_playlists_v2 lists it. host is its remote id, path its
 * name, user its type (m3u or xtream), password its URL, token the user name, channel the
 * password, label the EPG URL and port its position in the server's list.
 */
public final class RemoteSource {

    public final String host;

    public final String path;
    public final String label;
    public final int port;

    public final String user;

    public final String password;

    public final String token;

    public final String channel;

    public RemoteSource(String host, String path, String user, String password, String token, String channel, String label, int port) {
        this.host = host;
        this.path = path;
        this.user = user;
        this.password = password;
        this.token = token;
        this.channel = channel;
        this.label = label;
        this.port = port;
    }

    public final String getPath() {
        return this.path;
    }

    /** The name shown while the source is imported. */
    public final String title() {
        return this.path;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteSource)) {
            return false;
        }
        RemoteSource remoteSource = (RemoteSource) other;
        // All eight fields are compared, the same set hashCode uses.
        return Intrinsics.areEqual(this.host, remoteSource.host) && Intrinsics.areEqual(this.path, remoteSource.path) && Intrinsics.areEqual(this.user, remoteSource.user) && Intrinsics.areEqual(this.password, remoteSource.password) && Intrinsics.areEqual(this.token, remoteSource.token) && Intrinsics.areEqual(this.channel, remoteSource.channel) && Intrinsics.areEqual(this.label, remoteSource.label) && this.port == remoteSource.port;
    }

    public final int hashCode() {
        // host.hashCode() is called directly, so a null host throws here; token, channel and label
        // may be null and count as 0.
        int hash = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(this.host.hashCode() * 31, 31, this.path), 31, this.user), 31, this.password);
        String token = this.token;
        int withToken = (hash + (token == null ? 0 : token.hashCode())) * 31;
        String channel = this.channel;
        int withPath = (withToken + (channel == null ? 0 : channel.hashCode())) * 31;
        String label = this.label;
        // port is added last, without a further multiply by 31.
        return ((withPath + (label != null ? label.hashCode() : 0)) * 31) + this.port;
    }

    public final String toString() {
        // Leaves out password, token, channel, label and port, so two unequal sources can print the
        // same.
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("Remote(").append(this.host).append(", ").append(this.path).append(", "), this.user, ")");
    }
}
