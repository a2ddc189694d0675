/*
 * Immutable username and password pair with value equality, as returned by UrlCredentialsParser.
 */
package app.iptv.model;

import kotlin.jvm.internal.Intrinsics;

public final class Credentials {
    public final String password;
    public final String username;

    /**
     * Both arguments are null-checked here, so equals, hashCode and toString can use the fields
     * without null checks.
     */
    public Credentials(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "user");
        Intrinsics.checkNotNullParameter(str2, "pass");
        this.username = str;
        this.password = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Credentials)) {
            return false;
        }
        Credentials credentials = (Credentials) obj;
        return Intrinsics.areEqual(this.username, credentials.username) && Intrinsics.areEqual(this.password, credentials.password);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * username hash + password hash, so equal pairs under equals always hash
        // alike.
        return this.password.hashCode() + (this.username.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Creds(user=" + this.username + ", pass=" + this.password + ")";
    }
}
