/*
 * Performs compare-and-set, swap and ordered-write operations on fields of AbstractFuture and
 * Waiter objects through five AtomicReferenceFieldUpdater instances supplied by the caller. j and
 * l compare-and-set one field of a future. x and y swap the shared empty markers into a field and
 * return its old value. N and P write a Waiter's link and thread with lazySet. It overrides the
 * same six methods as SynchronizedHelper and UnsafeAtomicHelper, so any of the three can serve as
 * the base type b_2.
 */
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends android.support.v4.media.session.b_2 {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Each updater is kept as given and never checked, so the caller must pass them in the order
     * thread, next, waiters, listeners, value; a swapped pair would make every method act on the
     * wrong field.
     */
    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater4, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater5) {
        this.threadUpdater = atomicReferenceFieldUpdater;
        this.nextUpdater = atomicReferenceFieldUpdater2;
        this.waitersUpdater = atomicReferenceFieldUpdater3;
        this.listenersUpdater = atomicReferenceFieldUpdater4;
        this.valueUpdater = atomicReferenceFieldUpdater5;
    }

    @Override
    public final boolean j(AbstractFuture abstractFuture, Object obj, Object obj2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // The loop retries only while the field still holds obj. Example: the field holds X and
        // obj is Y, so compareAndSet fails, get returns X, X != Y, and the method returns false.
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, obj, obj2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == obj);
        return false;
    }

    @Override
    public final boolean l(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Uses the same retry rule as j, applied to the waiters field with identity comparison
        // against waiter.
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(abstractFuture, waiter, waiter2)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(abstractFuture) == waiter);
        return false;
    }

    @Override
    public final Listener x(AbstractFuture abstractFuture) {
        // getAndSet stores emptyListener every time and returns the old value. When the field
        // already held the marker, the result is emptyListener itself, which lets a caller tell
        // the two cases apart by identity.
        Listener listener = Listener.emptyListener;
        return (Listener) this.listenersUpdater.getAndSet(abstractFuture, listener);
    }

    @Override
    public final Waiter y(AbstractFuture abstractFuture) {
        // Same as x, but it swaps Waiter.none into the waiters field.
        Waiter waiter = Waiter.none;
        return (Waiter) this.waitersUpdater.getAndSet(abstractFuture, waiter);
    }

    @Override
    public final void N(Waiter waiter, Waiter waiter2) {
        // lazySet is an ordered store that other threads may see later than they would see a
        // volatile write. P below uses it the same way for the thread field.
        this.nextUpdater.lazySet(waiter, waiter2);
    }

    @Override
    public final void P(Waiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
