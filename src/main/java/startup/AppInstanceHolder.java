/*
 * Returns the stored ZalleNoApp instance, or throws Kotlin's uninitialized-property exception if
 * it is unset; the trailing throw is never reached.
 */
package startup;

import app.zalleno.ZalleNoApp;

import kotlin.jvm.internal.Intrinsics;

public class AppInstanceHolder {
    public static ZalleNoApp getInstance() {
        ZalleNoApp zalleNoApp = ZalleNoApp.instance;
        if (zalleNoApp != null) {
            return zalleNoApp;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }
}
