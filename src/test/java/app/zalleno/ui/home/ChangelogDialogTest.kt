package app.zalleno.ui.home

import adapter.ChangelogRepository
import adapter.changelogDialogCoroutine
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.guide.HomeValueProvider
import app.zalleno.R
import app.zalleno.ui.license.LicenseActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The changelog prompt of the home screen's start-up chain (HomeValueProvider 12, then 15). */
@RunWith(RobolectricTestRunner::class)
class ChangelogDialogTest {
    @Test
    fun theChangelogWaitsForTheLicenceThenShowsAndIsConfirmedOnce() {
        // The launcher's licence check refuses: the licence screen opens and the changelog stays due.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isFinishing)
        assertEquals(LicenseActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(ChangelogRepository.shouldShowChangelog())

        // The dialog itself runs no licence check: shown over a screen, OK clears the cache, marks
        // the version seen and hands over to the next step of the chain.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        runBlocking { changelogDialogCoroutine(screen, HomeValueProvider(home, 15), screen.lifecycleScope) }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(screen.getString(R.string.dialog_update_available), shadowOf(dialog).title.toString())
        assertEquals(screen.getString(R.string.dialog_update_available_message, "1.6"), dialog.findViewById<TextView>(R.id.message).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(ChangelogRepository.shouldShowChangelog())
        assertTrue(home.pendingFinish)
    }
}
