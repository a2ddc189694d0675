package futures;

public final class Waiter {
    /**
     * Sentinel stored when waiters are taken. It is built with the int constructor, so it records
     * no thread.
     */
    public static final Waiter none = new Waiter(0);

    // Field names are looked up reflectively by UnsafeAtomicHelper.
    public volatile Thread a;

    public volatile Waiter b;

    /**
     * Records the current thread through AbstractFuture.helper, so that helper must be set before
     * any Waiter is built this way.
     */
    public Waiter() {
        AbstractFuture.helper.P(this, Thread.currentThread());
    }

    public Waiter(int i) {
    }
}
