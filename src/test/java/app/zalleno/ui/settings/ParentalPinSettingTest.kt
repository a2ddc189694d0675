/*
 * Walks the settings screens under Robolectric as a user would, from Parental control to the
 * Parental PIN row, and enters a PIN on the dialog's keypad. A group is locked before the screen
 * opens. Once the PIN is saved, the app's content filter must turn active and withhold that group.
 */
package app.zalleno.ui.settings

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.zalleno.ZalleNoApp
import app.zalleno.retry.ChannelFilter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings, Parental control, Parental PIN: the PIN set there locks the locked groups. */
@RunWith(RobolectricTestRunner::class)
class ParentalPinSettingTest {
    /**
     * A getter, so each use asks the provider for the current application.
     */
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 400 rounds of idling the main looper and sleeping 25 ms, about ten seconds, before
        // an AssertionError.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun SettingsActivity.clickRow(title: String) {
        waitFor("row $title") { items.any { it.title == title } }
        val position = items.indexOfFirst { it.title == title }
        // Scrolls first, because the RecyclerView binds view holders only for laid-out positions.
        list.scrollToPosition(position)
        waitFor("view of $title") { list.findViewHolderForAdapterPosition(position) != null }
        // Clicking the item view runs the row's own click handler.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun keys(view: View): List<Button> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { keys(view.getChildAt(it)) } else listOfNotNull(view as? Button)

    @Test
    fun theParentalPinRowSetsTheParentalPin() {
        runBlocking { app.playerRepository.setGuideLockedGroups(listOf("g:Adult")) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.clickRow("Parental control")
        // checked false shows that no PIN is set yet.
        waitFor("the PIN row") { settings.items.any { it.title == "Parental PIN" && it.checked == false } }
        settings.clickRow("Parental PIN")
        // The new PIN is typed twice on the prompt's keypad.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The same dialog takes both entries: the PIN, then its confirmation.
        repeat(2) {
            for (digit in "1357") keys(prompt.window!!.decorView).first { it.text == digit.toString() }.performClick()
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        waitFor("the saved PIN") { ShadowToast.getTextOfLatestToast() == "PIN saved" }
        waitFor("the row checked") { settings.items.any { it.title == "Parental PIN" && it.checked == true } }
        // The locked group is now withheld until the PIN is entered.
        val filter = runBlocking { app.contentFilter.first() }
        assertTrue(filter.isActive())
        // false: with the filter active, a channel in the Adult group does not pass.
        assertEquals(false, filter.matches("Adult", "Channel", "Other"))
    }
}
