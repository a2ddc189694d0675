/*
 * Wraps a Throwable. The constructor rejects null because th.getClass() throws
 * NullPointerException first.
 */
package futures;

public final class FutureFailure {
    public final Throwable failure;

    static {
        new FutureFailure(new LightweightException("Failure occurred while trying to finish a future."));
    }

    public FutureFailure(Throwable th) {
        th.getClass();
        this.failure = th;
    }
}
