/*
 * Makes fillInStackTrace return at once, so building one records no stack trace.
 */
package futures;

public final class LightweightException extends Throwable {
    public LightweightException(String str) {
        super(str);
    }

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
