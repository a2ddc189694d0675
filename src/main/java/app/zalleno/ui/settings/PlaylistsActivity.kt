/*
 * Opens the playlist settings screen, whose whole content comes from SwitchLambda0 case 16,
 * invoked right after the base setup in onCreate.
 */
package app.zalleno.ui.settings

import adapter.BaseActivity
import android.os.Bundle
import app.zalleno.serial.SwitchLambda0

/** The playlist list: hosts PlaylistsStepFragment (added by SwitchLambda0 case 16). */
class PlaylistsActivity : BaseActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        SwitchLambda0(16, this).invoke()
    }

    companion object {
        /** Read by the Java callers that reach the companion; the activity keeps no shared state. */
        const val stable = 0
    }
}
