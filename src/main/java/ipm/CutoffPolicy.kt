/*
 * A wrapper callable as a static method that forwards a nullable channel to
 * StorageUrlsKt.isBeforeCutoff.
 */
package ipm

import app.zalleno.ipm.StorageUrlsKt
import series.ChannelEntity

/** Recording stops at the hotel channels, which play the hotel's own slides (ProgramMenuDialog). */
object CutoffPolicy {
    @JvmStatic
    fun isBeforeCutoff(channel: ChannelEntity?): Boolean = StorageUrlsKt.isBeforeCutoff(channel)
}
