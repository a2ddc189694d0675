/*
 * Compare-and-swaps a Listener field at a raw offset and retries only while the field still holds
 * listener. Example: expected L1 but the field holds L2, so one failed swap is followed by a read
 * of L2 and a return of false.
 */
package futures;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {
    public static boolean casWithRetry(Unsafe unsafe, AbstractFuture abstractFuture, long j5, Listener listener, Listener listener2) {
        do {
            if (unsafe.compareAndSwapObject(abstractFuture, j5, listener, listener2)) {
                return true;
            }
        } while (unsafe.getObject(abstractFuture, j5) == listener);
        return false;
    }
}
