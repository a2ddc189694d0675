package defaults

import android.os.SystemClock

/**
 * Clock of the time a popup has been seen: elapsed realtime in milliseconds, which wall-clock
 * changes don't move. PopupScheduler's UsageTimer measures with it.
 */
object OnSeen : () -> Long {
    override fun invoke(): Long = SystemClock.elapsedRealtime()
}
