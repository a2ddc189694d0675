/*
 * Registers a back callback on the given dispatcher at a priority above the default, so it
 * receives back events before default-priority callbacks do.
 */
package navRail;

import android.window.OnBackInvokedDispatcher;

import android.window.OnBackInvokedCallback;

public abstract class BackDispatcherCompat {
    public static void registerCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback backCallback) {
        // 1000000 is the overlay priority
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
    }
}
