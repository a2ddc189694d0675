package common

import android.graphics.Bitmap

/**
 * The last frame of the full-screen player, kept when it closes back to the guide (SwitchLambda1
 * case 17) so the guide can show it until its own preview has a frame.
 */
object FreezeFrame {
    @JvmField var bitmap: Bitmap? = null
    @JvmField var ready = false
}
