/*
 * Requests a fresh layout of the top activity's window when run with kind 2; any other kind, or a
 * missing activity or window, does nothing.
 */
package adapter

import app.zalleno.ZalleNoApp

/** Posted once the first catalogue arrived (kind 2): the screen on top lays its views out again. */
class RelayoutRunnable(val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) ZalleNoApp.instance.currentActivity?.window?.decorView?.requestLayout()
    }
}
