package app.maintenance;

import app.util.RuntimeHelpers;

public final class RemoteSource {

    public final String sig;

    public final String password;
    public final String label;
    public final int id;

    public final String user;

    public final String host;

    public final String token;

    public final String path;

    public RemoteSource(String sig, String password, String user, String host, String token, String path, String label, int id) {
        this.sig = sig;
        this.password = password;
        this.user = user;
        this.host = host;
        this.token = token;
        this.path = path;
        this.label = label;
        this.id = id;
    }

    public final String getPath() {
        return this.password;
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
        return m3.g_2.a(this.sig, remoteSource.sig) && m3.g_2.a(this.password, remoteSource.password) && m3.g_2.a(this.user, remoteSource.user) && m3.g_2.a(this.host, remoteSource.host) && m3.g_2.a(this.token, remoteSource.token) && m3.g_2.a(this.path, remoteSource.path) && m3.g_2.a(this.label, remoteSource.label) && this.id == remoteSource.id;
    }

    public final int hashCode() {
        // sig.hashCode() is called directly, so a null sig throws here; token, path and label may
        // be null and count as 0.
        int hash = RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(RuntimeHelpers.hashCombine(this.sig.hashCode() * 31, 31, this.password), 31, this.user), 31, this.host);
        String token = this.token;
        int withToken = (hash + (token == null ? 0 : token.hashCode())) * 31;
        String path = this.path;
        int withPath = (withToken + (path == null ? 0 : path.hashCode())) * 31;
        String label = this.label;
        // id is added last, without a further multiply by 31.
        return ((withPath + (label != null ? label.hashCode() : 0)) * 31) + this.id;
    }

    public final String toString() {
        // Leaves out host, token, path, label and id, so two unequal sources can print the same.
        return RuntimeHelpers.appendTwoStrings(new StringBuilder("Remote(").append(this.sig).append(", ").append(this.password).append(", "), this.user, ")");
    }
}
