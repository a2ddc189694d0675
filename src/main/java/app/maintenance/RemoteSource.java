package app.maintenance;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;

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
        return Intrinsics.areEqual(this.sig, remoteSource.sig) && Intrinsics.areEqual(this.password, remoteSource.password) && Intrinsics.areEqual(this.user, remoteSource.user) && Intrinsics.areEqual(this.host, remoteSource.host) && Intrinsics.areEqual(this.token, remoteSource.token) && Intrinsics.areEqual(this.path, remoteSource.path) && Intrinsics.areEqual(this.label, remoteSource.label) && this.id == remoteSource.id;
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
