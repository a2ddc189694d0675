/*
 * Calling run resets the pin session through PinHelper.
 */
package app.zalleno.ipm

import app.dralebex.PinHelper

private class PendingWait {
    suspend fun run() {
        PinHelper.resetPinSession()
    }
}
