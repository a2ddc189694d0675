/*
 * Records or clears a pending channel refresh in the preferences DataStore, depending on the
 * immediate flag and the length of the delay.
 */
package app.zalleno.epgui

import androidx.datastore.preferences.core.edit
import app.zalleno.ChannelSelector
import app.prefs.DataStoreKt

/** Stores delayMs for the channel when not immediate and over 10 s; otherwise clears it. */
internal class DelayedLoadJob(
    private val immediate: Boolean,
    private val delayMs: Long,
    private val host: ChannelSelector,
    private val channelId: String,
) {
    suspend fun run() {
        val repo = host.repository
        // The test is strictly greater, so a delay of exactly 10_000 ms takes the clearing branch,
        // as does any immediate load.
        if (!immediate && delayMs > 10_000L) {
            DataStoreKt.getDataStore(repo.settings.context).edit { prefs ->
                prefs[PendingRefreshPrefs.PENDING_CHANNEL_ID] = channelId
                // PENDING_SINCE receives the delay length itself, not a timestamp.
                prefs[PendingRefreshPrefs.PENDING_SINCE] = delayMs
            }
        } else {
            // Both keys are removed together, so no channel id is left without its paired value.
            DataStoreKt.getDataStore(repo.settings.context).edit { prefs ->
                prefs.remove(PendingRefreshPrefs.PENDING_CHANNEL_ID)
                prefs.remove(PendingRefreshPrefs.PENDING_SINCE)
            }
        }
    }
}
