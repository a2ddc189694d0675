/*
 * Suspend block that keeps two text views showing the current time and date, rewriting both once
 * at each minute boundary.
 */
package app.dralebex

import android.widget.TextView
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The welcome screen's clock (WelcomeActivity.bindWelcomeData launches it in the lifecycle scope):
 * writes the time and the date, then waits for the next minute, until the job is cancelled.
 */
class ClockUpdater(
    private val tvTime: TextView,
    private val timeFormat: DateFormat,
    private val tvDate: TextView,
    private val dateFormat: DateFormat,
    private val locale: Locale,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loop has no exit condition; it ends only when the coroutine is cancelled, which
        // surfaces as a CancellationException thrown from delay.
        while (true) {
            // One timestamp feeds both texts and the wait, so the time and date lines always
            // describe the same instant.
            val now = System.currentTimeMillis()
            tvTime.text = timeFormat.format(Date(now))
            // Some locales write weekdays in lowercase; the date line starts with a capital.
            tvDate.text = dateFormat.format(Date(now)).replaceFirstChar { it.titlecase(locale) }
            // Sleeps until the next whole minute of the epoch clock: at now % 60000 = 12345 it
            // waits 47655 ms, and exactly on a boundary it waits a full 60000 ms.
            delay(MINUTE_MILLIS - now % MINUTE_MILLIS)
        }
    }

    private companion object {
        const val MINUTE_MILLIS = 60_000L
    }
}
