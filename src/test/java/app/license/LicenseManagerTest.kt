/*
 * Checks that LicenseManager grants nothing when its backend refuses or cannot be reached. One
 * backend process is started for the whole class and stopped after it. Each test builds a fresh
 * manager with a short-timeout HTTP client. It reads the outcomes as Failed or RecordContinuation
 * results, along with the manager's logged-in and trial flags.
 */
package app.license

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.backend.StandInProcess
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The licence gate against the backend stand-in (stubs/backend), which refuses every licence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenseManagerTest {

    private fun manager(): LicenseManager {
        // Five-second connect and read timeouts bound how long the unreachable-backend test can
        // wait.
        val http = OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build()
        return LicenseManager(ApplicationProvider.getApplicationContext(), http)
    }

    @Test
    fun signInTrialAndTvCodeAreRefusedSoNoLicenceIsHeld() = runBlocking {
        val manager = manager()
        val signIn = manager.signIn("viewer", "secret")
        assertTrue(signIn is Failed)
        assertEquals("The licence server refused the sign-in.", (signIn as Failed).message)
        assertTrue(manager.startTrial() is Failed)
        val code = manager.startTvLogin()
        assertTrue(code is RecordContinuation)
        // The TV login is not reported as Failed. It comes back as a continuation carrying an
        // error code.
        assertEquals("TV_LOGIN_UNAVAILABLE", (code as RecordContinuation).code)
        assertFalse(manager.isLoggedIn())
        assertFalse(manager.isTrialExpired())
        assertTrue(manager.checkLicense(true) is Failed)
    }

    @Test
    fun aSessionWhoseLicenceIsRefusedIsDropped() = runBlocking {
        val manager = manager()
        // A token is written straight into the manager's preferences to pose as a held session.
        // commit is synchronous, so checkLicense sees it.
        manager.prefs.edit().putString("token", "t1").commit()
        val result = manager.checkLicense(false)
        assertTrue(result is Failed)
        assertEquals("The licence server grants no licence.", (result as Failed).message)
        // A refusal drops the session, and the recording feature flag is turned off along with it.
        assertFalse(manager.isLoggedIn())
        assertFalse(FeatureFlags.isRecordingEnabled())
    }

    @Test
    fun anUnreachableBackendGrantsNothing() = runBlocking {
        val saved = System.getProperty("zalleno.backend")
        // The manager takes its backend address from this property, and here it points where
        // nothing answers. The finally block puts the earlier value back for later tests.
        System.setProperty("zalleno.backend", "http://127.0.0.1:9")
        try {
            val manager = manager()
            assertTrue(manager.signIn("viewer", "secret") is Failed)
            manager.prefs.edit().putString("token", "t1").commit()
            assertTrue(manager.checkLicense(true) is Failed)
        } finally {
            System.setProperty("zalleno.backend", saved)
        }
    }

    companion object {
        private lateinit var standIn: StandInProcess

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            standIn = StandInProcess()
        }

        @JvmStatic
        @AfterClass
        fun stopStandIn() = standIn.stop()
    }
}
