/*
 * A single test that drives the app's store and setupRepository against a child backend process.
 * It checks SharedPreferences keys afterwards and the backend's recorded calls at the end.
 */
package app.devicepin

import androidx.test.core.app.ApplicationProvider
import app.license.Failed
import app.zalleno.ZalleNoApp
import app.zalleno.retry.PinManager
import app.backend.StandInProcess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The device PIN's sync with the account, against the backend stand-in (stubs/backend), which
 * refuses every sign-in: without a player session the PIN stays on the device.
 */
@RunWith(RobolectricTestRunner::class)
class DevicePinSyncTest {
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()

    @Test
    fun withTheSignInRefusedAPinIsNeitherSentNorFetched() = runBlocking {
        // The process is created first because its constructor sets the backend address that the
        // sign-in uses. It is stopped in finally, so a failed assertion still ends the child
        // process.
        val standIn = StandInProcess()
        try {
            // The app's backend client signs in; the stand-in refuses, so no session is held.
            val signIn = app.store.signIn("viewer", "secret")
            // The cast fails the test with ClassCastException if signIn returns anything other
            // than Failed.
            assertEquals("The licence server refused the sign-in.", (signIn as Failed).message)
            assertFalse(app.store.isPlayerSession())

            // A PIN set on the device (PinManager.savePin hands it on) is neither queued nor sent,
            // and a PIN version of the account is not fetched.
            val pins = app.setupRepository
            pins.setPin("2468", PinManager.hashPin("2468"))
            assertFalse(pins.prefs.contains("pending"))
            assertTrue(pins.fetchPinState())
            pins.syncVersion(7L)
            // The default of getLong is 0, so a version of 7 written by syncVersion would fail
            // this check.
            assertEquals(0L, pins.prefs.getLong("version", 0L))
        } finally {
            standIn.stop()
        }
        // The stand-in heard the sign-in only.
        assertEquals(listOf("player_login_v2"), standIn.calls(1))
    }
}
