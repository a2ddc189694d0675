package app.zalleno.retry

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.zalleno.ZalleNoApp
import app.zalleno.ui.vod.CatalogActivity
import app.zalleno.ui.vod.VodTestAccount
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import vod.CatalogMode

/**
 * The parental PIN on the movie catalogue (a screen without a licence check of its own): locking a
 * category sets the PIN, the locked category opens with it, and wrong PINs lock the prompt out.
 */
@RunWith(RobolectricTestRunner::class)
// The lockout's stored deadline is wall-clock time: instrumenting its package puts it on
// Robolectric's clock, which the test moves on.
@Config(instrumentedPackages = ["app.zalleno.retry"])
class ParentalPinJobTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app: ZalleNoApp get() = ApplicationProvider.getApplicationContext()

    private fun <T : Any> await(what: String, value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun dialogTexts() = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /** Types [pin] on the shown PIN prompt's keypad and presses OK. */
    private fun enter(pin: String) {
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        val keys = views(prompt.window!!.decorView).filterIsInstance<Button>()
        for (digit in pin) keys.first { it.text == digit.toString() }.performClick()
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun CatalogActivity.row(key: String): View {
        val position = categories.indexOfFirst { it.key == key }
        categoriesList.scrollToPosition(position)
        return await("row $key") { categoriesList.findViewHolderForAdapterPosition(position)?.itemView }
    }

    @Test
    fun aPinSetByLockingACategoryOpensItOnceTheLockoutOfWrongPinsEnds() {
        val server = VodTestAccount.start(folder.root)
        VodTestAccount.add(app, server)
        val intent = Intent(app, CatalogActivity::class.java).putExtra("extra_mode", "movies").putExtra("extra_from_menu", true)
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, intent).setup().get()
        await("the catalogue") { catalog.catalogData }

        // Locking the Action category asks for a new PIN first, typed twice.
        catalog.showCategoryMenu(catalog.categories.indexOfFirst { it.key == "c:Action" })
        val menu = catalog.contextMenu!!
        val lock = menu.items.indexOfFirst { it.title == "Lock category" }
        // The remote's OK on the row: the menu takes a click only after a fresh key press.
        await("the menu") { menu.recyclerView.findViewHolderForAdapterPosition(lock) }.itemView.requestFocus()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) menu.dialog.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER))
        await("the PIN prompt") { dialogTexts().takeIf { "Set a parental PIN first to lock categories." in it } }
        enter("2468")
        enter("2468")
        await("the lock") { catalog.categories.firstOrNull { it.key == "c:Action" }?.takeIf { it.locked } }
        assertTrue(runBlocking { app.playerRepository.pinHash.first() }.startsWith("pbkdf2:"))

        // The locked category asks for the PIN; five wrong ones close the prompt for a minute.
        catalog.row("c:Action").performClick()
        await("the PIN prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        for (left in 4 downTo 1) {
            enter("1111")
            await("the refusal") { dialogTexts().takeIf { "Wrong PIN. $left attempts left." in it } }
        }
        enter("1111")
        await("the lockout") { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Too many wrong PINs. Try again in 60 seconds." } }
        catalog.row("c:Action").performClick()
        await("the lockout notice") { dialogTexts().takeIf { "Too many wrong PINs. Try again in 60 seconds." in it } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // A minute later the right PIN opens it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        catalog.row("c:Action").performClick()
        await("the PIN prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        enter("2468")
        await("the category") { catalog.selectedCategory?.takeIf { it.key == "c:Action" && it.items.isNotEmpty() } }
        assertEquals(listOf("Movie One"), catalog.selectedCategory!!.items.map { it.title })
        assertEquals(CatalogMode.GRID, catalog.screen)
        server.stop()
    }
}
