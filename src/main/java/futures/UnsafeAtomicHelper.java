/*
 * Performs the same six operations through sun.misc.Unsafe and raw field offsets, which are
 * computed once when the class loads. The offsets come from fields c, b and a of AbstractFuture
 * and a and b of Waiter. If any of those fields is renamed, loading the class fails with a
 * RuntimeException. The CAS calls go to static retry helpers, and x and y loop until the empty
 * marker is in place.
 */
package futures;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends android.support.v4.media.session.b_2 {
    public static final long listenersOffset;
    public static final Unsafe unsafe;
    public static final long valueOffset;
    public static final long waitersOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        Unsafe unsafe2;
        try {
            // If getUnsafe throws SecurityException, the instance is read reflectively through
            // UnsafeProvider inside doPrivileged.
            unsafe2 = Unsafe.getUnsafe();
        } catch (SecurityException e) {
            try {
                unsafe2 = (Unsafe) AccessController.doPrivileged(new UnsafeProvider());
            } catch (PrivilegedActionException e2) {
                // getCause unwraps the exception that UnsafeProvider.run threw, so the
                // RuntimeException carries it directly.
                throw new RuntimeException("Could not initialize intrinsics", e2.getCause());
            }
        }
        try {
            // Field offsets are resolved by the declared field names.
            waitersOffset = unsafe2.objectFieldOffset(AbstractFuture.class.getDeclaredField("c"));
            listenersOffset = unsafe2.objectFieldOffset(AbstractFuture.class.getDeclaredField("b"));
            valueOffset = unsafe2.objectFieldOffset(AbstractFuture.class.getDeclaredField("a"));
            threadOffset = unsafe2.objectFieldOffset(Waiter.class.getDeclaredField("a"));
            nextOffset = unsafe2.objectFieldOffset(Waiter.class.getDeclaredField("b"));
            // unsafe is assigned only after all five offsets resolve, so a missing field leaves
            // class loading failed rather than half set up.
            unsafe = unsafe2;
        } catch (NoSuchFieldException e3) {
            throw new RuntimeException(e3);
        }
    }

    public UnsafeAtomicHelper() {
    }

    @Override
    public final boolean j(AbstractFuture abstractFuture, Object obj, Object obj2) {
        return UnsafeValueCasHelper.casWithRetry(unsafe, abstractFuture, valueOffset, obj, obj2);
    }

    @Override
    public final boolean l(AbstractFuture abstractFuture, Waiter waiter, Waiter waiter2) {
        return UnsafeWaiterCasHelper.casWithRetry(unsafe, abstractFuture, waitersOffset, waiter, waiter2);
    }

    @Override
    public final Listener x(AbstractFuture abstractFuture) {
        Listener listener;
        Listener listener2 = Listener.emptyListener;
        // Reads field b and returns it without writing if it is already the marker. Otherwise it
        // tries to swap the marker in. Example: the field holds L1 but another thread writes L2
        // first, so the CAS helper returns false, the loop rereads L2, swaps, and returns L2.
        do {
            listener = abstractFuture.b;
            if (listener2 == listener) {
                break;
            }
        } while (!UnsafeCasHelper.casWithRetry(unsafe, abstractFuture, listenersOffset, listener, listener2));
        return listener;
    }

    @Override
    public final Waiter y(AbstractFuture abstractFuture) {
        Waiter waiter;
        Waiter waiter2 = Waiter.none;
        // Uses the same loop as x, but on the waiters field through l. It returns the value that
        // was replaced, or Waiter.none if the marker was already there.
        do {
            waiter = abstractFuture.c;
            if (waiter2 == waiter) {
                return waiter;
            }
        } while (!l(abstractFuture, waiter, waiter2));
        return waiter;
    }

    @Override
    public final void N(Waiter waiter, Waiter waiter2) {
        // Writes waiter2 straight into Waiter field b at nextOffset. P below writes the thread
        // into field a at threadOffset.
        unsafe.putObject(waiter, nextOffset, waiter2);
    }

    @Override
    public final void P(Waiter waiter, Thread thread) {
        unsafe.putObject(waiter, threadOffset, thread);
    }
}
