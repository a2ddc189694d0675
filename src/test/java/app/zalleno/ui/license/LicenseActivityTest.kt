/*
 * A Robolectric test walks the sign-in screen through its stored-session check, local field
 * validation, the QR sign-in started by accepting the terms, a password sign-in the backend
 * refuses, and the kept consent shown on a later visit. The StandInProcess backend is started once
 * for the class and stopped after it. Each step waits on the screen's error text or flags, because
 * the replies arrive asynchronously.
 */
package app.zalleno.ui.license

import app.backend.StandInProcess
import android.os.Looper
import app.zalleno.R
import app.zalleno.ZalleNoApp
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sign-in screen against the backend stand-in, which refuses every sign-in. */
@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {

    /**
     * Polls up to 400 times, idling the main looper and then sleeping 25 ms, which gives the
     * condition about 10 s before the test fails, naming what it waited for.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun aSignInNeedsBothFieldsAndTheBackendRefusesIt() {
        // DataStore 1.1.1 reads without its lock while a write holds it, and a read that misses the file just as the
        // first write creates it throws FileNotFound: the store's file exists (empty) before the consent is written.
        File(ZalleNoApp.instance.filesDir, "datastore/settings.preferences_pb").apply { parentFile!!.mkdirs() }.createNewFile()
        val screen = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        // The screen first checks the stored session: there is none.
        waitFor("the session check") { screen.errorText.text.toString() == screen.getString(R.string.session_ended) }

        screen.userInput.setText("viewer")
        screen.findViewById<android.view.View>(R.id.login).performClick()
        // Only the user field is filled, so the click is rejected on the screen with
        // login_user_pass.
        assertEquals(screen.getString(R.string.login_user_pass), screen.errorText.text.toString())

        // Accepting the terms starts the QR sign-in, whose code the backend refuses (the screen says so).
        screen.findViewById<android.view.View>(R.id.accept_row).performClick()
        waitFor("the QR refusal") { screen.errorText.text.toString() == "The licence server gives no sign-in code." }

        // Both fields filled: the backend is asked and refuses.
        screen.passwordInput.setText("secret")
        screen.findViewById<android.view.View>(R.id.login).performClick()
        waitFor("the refusal") { screen.errorText.text.toString() == "The licence server refused the sign-in." }
        // With signingIn false the request is over; the screen stays open and no login is stored.
        assertFalse(screen.signingIn)
        assertFalse(screen.isFinishing)
        assertFalse(LicenseActivity.getSettings().isLoggedIn())

        // The ticked box is kept: with a session stored, the next visit finds the acceptance and shows the box ticked.
        waitFor("the kept consent") { runBlocking { ZalleNoApp.secondaryInstance.legalFlow.first().version } != null }
        // commit() writes the token synchronously, so the next screen finds a stored session when
        // it starts.
        LicenseActivity.getSettings().prefs.edit().putString("token", "t1").commit()
        val again = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        // accepted turns true once the new screen has read the consent the first screen kept.
        waitFor("the ticked box") { again.accepted }
    }

    companion object {
        /**
         * Shared by the class's tests: started before the first and stopped after the last.
         */
        private lateinit var standIn: StandInProcess

        @JvmStatic
        @BeforeClass
        fun startBackend() { standIn = StandInProcess() }

        @JvmStatic
        @AfterClass
        fun stopBackend() = standIn.stop()
    }
}
