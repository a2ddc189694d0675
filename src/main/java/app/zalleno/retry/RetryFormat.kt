package app.zalleno.retry

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.prefs.DataStoreKt
import kotlinx.coroutines.flow.first

/** Whole seconds of [ms], rounded up, for the PIN lockout messages. */
internal fun toSeconds(ms: Long): Long = (ms + 999L) / 1000L

/** The stored (attempt count, wall-clock deadline) pair of a [RetryScheduler]; none is (0, 0). */
internal suspend fun readRetryState(
    context: Context,
    countKey: Preferences.Key<Int>,
    deadlineKey: Preferences.Key<Long>,
): Pair<Int, Long> {
    @Suppress("UNCHECKED_CAST")
    val prefs = (DataStoreKt.getDataStore(context) as DataStore<Preferences>).data.first()
    return (prefs[countKey] ?: 0) to (prefs[deadlineKey] ?: 0L)
}
