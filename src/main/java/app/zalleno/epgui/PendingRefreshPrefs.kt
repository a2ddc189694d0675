/*
 * Two DataStore preference keys: a string for the id of the channel waiting for a refresh, and a
 * long for when that wait began.
 */
package app.zalleno.epgui

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys DelayedLoadJob keeps a channel's pending delay under. */
object PendingRefreshPrefs {
    val PENDING_CHANNEL_ID = stringPreferencesKey("pending_channel_id")
    val PENDING_SINCE = longPreferencesKey("pending_since")
}
