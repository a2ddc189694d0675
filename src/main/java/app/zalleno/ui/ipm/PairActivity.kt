package app.zalleno.ui.ipm

import adapter.BaseActivity
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.zalleno.R
import app.zalleno.ipm.IpmManager
import app.zalleno.ipm.PairingCheck
import app.zalleno.serial.SwitchLambda0
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import startup.AppInstanceHolder

/**
 * Pairs the TV with a hotel room: shows a code from the hotel backend and waits until the hotel
 * assigns it to a room, then runs the first-pairing steps (PairingCheck) and opens the home screen
 * (the welcome screen first while the stay was not welcomed).
 * An expired code is replaced by a new one.
 */
class PairActivity : BaseActivity() {
    private lateinit var codeView: TextView
    private lateinit var messageView: TextView
    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pair)
        codeView = requireViewById<TextView>(R.id.pair_code)
        messageView = requireViewById<TextView>(R.id.pair_message)
        progress = requireViewById<View>(R.id.pair_progress)
        lifecycleScope.launch { pair(AppInstanceHolder.getInstance().getDeviceSync()) }
    }

    private suspend fun pair(ipm: IpmManager) {
        while (true) {
            progress.isVisible = true
            val code = runCatching { ipm.startPairing() }.getOrNull()
            progress.isVisible = false
            if (code == null) {
                codeView.text = ""
                messageView.setText(R.string.pair_error)
                delay(RETRY_MILLIS)
                continue
            }
            // Eight-character codes are split in two, as on the sign-in screen.
            codeView.text = if (code.code.length == 8) code.code.substring(0, 4) + "-" + code.code.substring(4) else code.code
            messageView.setText(R.string.pair_hint)
            while (SystemClock.elapsedRealtime() < code.expiresAt) {
                delay(code.pollMillis)
                when (runCatching { ipm.checkPairing(code.code) }.getOrDefault(false)) {
                    true -> {
                        progress.isVisible = true
                        PairingCheck(lifecycleScope, ipm).invoke()
                        SwitchLambda0(9, this).invoke()
                        return
                    }
                    null -> break
                    false -> {}
                }
            }
        }
    }

    private companion object {
        const val RETRY_MILLIS = 10_000L
    }
}
