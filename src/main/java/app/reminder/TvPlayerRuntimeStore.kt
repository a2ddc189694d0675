/*
 * Wraps the platform check of whether the user's storage is unlocked. It is reached through one
 * shared instance, since the constructor is private.
 */
package app.reminder

import android.content.Context
import androidx.core.os.UserManagerCompat

/**
 * What the running system allows the TV player to do. [shared] is the one instance.
 */
class TvPlayerRuntimeStore private constructor() {

    /**
     * Whether an activity can be opened after boot: not before the user's storage is unlocked,
     * which the quick-boot broadcasts may come ahead of.
     */
    fun bootReadiness(context: Context): Boolean = UserManagerCompat.isUserUnlocked(context)

    companion object {
        // JvmField lets Java read shared as a static field.
        @JvmField
        val shared = TvPlayerRuntimeStore()
    }
}
