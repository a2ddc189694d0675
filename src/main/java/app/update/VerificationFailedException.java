/*
 * IOException with the fixed message "verification failed".
 */
package app.update;

import java.io.IOException;

public final class VerificationFailedException extends IOException {
    public VerificationFailedException() {
        super("verification failed");
    }
}
