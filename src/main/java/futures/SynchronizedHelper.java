/*
 * Performs the same six operations as the atomic helpers by locking on the AbstractFuture itself,
 * so each check-and-write is atomic against every other call that locks the same future. j and l
 * compare a field by reference and replace it on a match. x and y swap the empty markers in. N and
 * P write Waiter fields without a lock.
 */
package futures;

public final class SynchronizedHelper extends android.support.v4.media.session.b_2 {
    public SynchronizedHelper() {
    }

    @Override
    public final boolean j(AbstractFuture abstractFuture, Object obj, Object obj2) {
        synchronized (abstractFuture) {
            // The comparison uses != on references, so an equal but distinct object counts as a
            // mismatch and the method returns false.
            if (abstractFuture.a != obj) {
                return false;
            }
            abstractFuture.a = obj2;
            return true;
        }
    }

    @Override
    public final boolean l(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        synchronized (abstractFuture) {
            if (abstractFuture.c != waiter) {
                return false;
            }
            abstractFuture.c = waiter2;
            return true;
        }
    }

    @Override
    public final Listener x(AbstractFuture abstractFuture) {
        Listener listener = Listener.emptyListener;
        synchronized (abstractFuture) {
            Listener listener2 = abstractFuture.b;
            // When the field already holds the marker, the write is skipped. Either way the old
            // value is returned, just as getAndSet would return it.
            if (listener2 != listener) {
                abstractFuture.b = listener;
            }
            return listener2;
        }
    }

    @Override
    public final Waiter y(AbstractFuture abstractFuture) {
        Waiter waiter = Waiter.none;
        synchronized (abstractFuture) {
            Waiter waiter2 = abstractFuture.c;
            if (waiter2 != waiter) {
                abstractFuture.c = waiter;
            }
            return waiter2;
        }
    }

    @Override
    public final void N(Waiter waiter, Waiter waiter2) {
        // No lock is taken because Waiter.a and Waiter.b are declared volatile, so these plain
        // writes are still visible to other threads.
        waiter.b = waiter2;
    }

    @Override
    public final void P(Waiter waiter, Thread thread) {
        waiter.a = thread;
    }
}
