/*
 * Checks the start-up after boot. The manifest routes BOOT_COMPLETED to BootReceiver, which starts
 * HomeActivity as a new task only when the open-on-boot setting is on. The home screen then moves
 * on to the licence screen when the backend grants no licence. poll advances Robolectric's main
 * looper clock, so a launch delayed by seconds happens without waiting that long.
 */
package app.reminder

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.zalleno.ZalleNoApp
import app.zalleno.ui.home.HomeActivity
import app.zalleno.ui.license.LicenseActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start after boot: BOOT_COMPLETED reaches BootReceiver, which opens the launcher screen. */
@RunWith(RobolectricTestRunner::class)
class BootStartTest {
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()

    /**
     * Runs the main looper for 20 s of its clock, half a second a turn (the launch waits 6 s), while
     * the app's threads read the settings; returns what [value] gives first, or null.
     */
    private fun <T : Any> poll(value: () -> T?): T? {
        // 40 turns of 500 ms each is 20 s of looper clock. idleFor moves the clock forward, so
        // posts delayed by 6 s run, while the short sleep gives background threads real time.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            value()?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun theBootBroadcastStartsTheAppWhenOpenOnBootIsOn() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName)
        // The manifest declares the receiver of the broadcast.
        assertEquals(listOf(BootReceiver::class.java.name), app.packageManager.queryBroadcastReceivers(boot, 0).map { it.activityInfo.name })
        // A device no hotel manages does not open on boot unless the user chose so.
        app.sendBroadcast(boot)
        // The setting is off, so nothing is started even after the full 20 s.
        assertNull(poll { shadowOf(app).nextStartedActivity })

        // Written straight into the player repository's DataStore under the key the receiver
        // reads.
        runBlocking { app.playerRepository.dataStore.edit { it[app.playerRepository.openOnBootKey] = true } }
        app.sendBroadcast(boot)
        val started = poll { shadowOf(app).nextStartedActivity }!!
        assertEquals(HomeActivity::class.java.name, started.component!!.className)
        // The activity is started from a receiver rather than an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The launcher screen then keeps to its licence check, which the backend refuses.
        val home = Robolectric.buildActivity(HomeActivity::class.java, started).setup().get()
        val next = poll { shadowOf(home).nextStartedActivity }!!
        assertEquals(LicenseActivity::class.java.name, next.component!!.className)
        // The home screen finishes after handing over, so it does not stay behind the licence
        // screen.
        assertTrue(home.isFinishing)
    }
}
