/*
 * Robolectric tests drive the hotel-mode screens (welcome, pairing, sections, the guest request
 * dialog and popups) on a TV that never gets a hotel token. Tests that need a room configuration
 * call holdConfig first, which writes a parsed configuration into app.deviceSync.configFlow; the
 * activities built afterwards read it from there. Within a test, the application's deviceSync,
 * store and popupManager carry state from one activity to the next, for example the welcomed flag
 * and the current popup. Work that finishes off the immediate call path is brought in by idling
 * the main looper before the assertions read its outcome.
 */
package app.zalleno.ui.ipm

import adapter.DialogKeyListener
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dralebex.AuthDialog
import app.dralebex.DialogHelper
import app.dralebex.IconUtils
import app.dralebex.SendState
import app.license.DumpActionTimingKt
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.ipm.ActionType
import app.zalleno.ipm.GuestAction
import app.zalleno.ipm.HotelConfigParser
import app.zalleno.ipm.ItemKind
import app.zalleno.ipm.Popup
import app.zalleno.ipm.PopupPosition
import app.zalleno.ipm.PopupSize
import app.zalleno.serial.SwitchLambda0
import app.zalleno.ui.home.HomeActivity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import popups.ButtonAction
import stubs.HotelBackendStub

/**
 * The hotel screens. Hotel mode comes from the licence backend (device_mode_v2 hands out the hotel
 * token), whose stand-in grants none, so every test starts on an unpaired TV.
 */
@RunWith(RobolectricTestRunner::class)
class HotelScreensTest {
    /**
     * The application under test, whose deviceSync, store and popupManager are the hooks the tests
     * set and read.
     */
    private val app = ApplicationProvider.getApplicationContext<ZalleNoApp>()

    /**
     * Builds a bare key event from only an action and a key code, which is all the dispatch paths
     * driven here need.
     */
    private fun key(action: Int, code: Int) = KeyEvent(action, code)

    /**
     * A room configuration as the hotel backend would hand it over, put where IpmManager keeps the
     * one it fetched; the TV stays unpaired (the hotel token comes only from the licence answer).
     */
    private fun holdConfig() {
        // The parsed stay names a guest and two custom menus, kids and spa, which the section test
        // later expects as custom:kids and custom:spa; setting the value replaces any
        // configuration held before.
        app.deviceSync.configFlow.value = HotelConfigParser.parseHotelConfig(Json.parseToJsonElement(
            """{"stay":{"id":"s1","guest_name":"Ms Okafor"},"custom_menus":[{"id":"kids"},{"id":"spa"}]}""").jsonObject)
    }

    /** Without a paired hotel the welcome screen isn't shown; the guest lands on Home. */
    @Test
    fun theWelcomeScreenGoesHomeOrClosesWithoutAHotel() {
        // setup() runs the activity through create, start and resume, so by the time get() returns
        // it has already started Home and begun finishing.
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The default of true in the second getter makes that assertion fail when extra_open_hotel
        // is missing, so it checks an explicit false.
        assertTrue(next.getBooleanExtra("extra_welcome_done", false))
        assertFalse(next.getBooleanExtra("extra_open_hotel", true))

        // When opened with from_menu, the screen closes without starting anything, so no next
        // activity is recorded.
        val fromMenu = Intent(app, WelcomeActivity::class.java).putExtra("from_menu", true)
        val again = Robolectric.buildActivity(WelcomeActivity::class.java, fromMenu).setup().get()
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }

    /**
     * The welcome layout on a 960x540 screen, filled as bindWelcomeData and WeatherUpdater fill it
     * (a logo, the weather, four cards): the weather's background fits its box, and Continue lies
     * wholly inside the padded content area.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
    fun theWelcomeLayoutFitsTheScreen() {
        // The activity here only provides the inflater, createTextView and addInfoRow; the layout
        // below is a separate inflated copy filled by hand.
        val host = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val root = host.layoutInflater.inflate(R.layout.activity_welcome, null) as ViewGroup
        root.requireViewById<TextView>(R.id.welcome_hotel_label).text = "GRAND HOTEL"
        root.requireViewById<TextView>(R.id.welcome_title).text = "Welcome, Ms Okafor"
        root.requireViewById<TextView>(R.id.welcome_message).text = "We wish you a pleasant stay."
        root.requireViewById<TextView>(R.id.welcome_time).text = "14:05"
        root.requireViewById<TextView>(R.id.welcome_date).text = "Monday 14 December"
        root.requireViewById<TextView>(R.id.welcome_weather_label).text = "Weather"
        root.requireViewById<TextView>(R.id.welcome_start).text = "Continue"
        // The weather row gets two text views, a larger temperature and a smaller high/low line,
        // as the weather block would hold them.
        val weather = root.requireViewById<ViewGroup>(R.id.welcome_weather_row)
        weather.addView(host.createTextView("21°", 28f, 0))
        weather.addView(host.createTextView("H 24° · L 15°", 16f, 0))
        val cards = root.requireViewById<LinearLayout>(R.id.welcome_cards)
        host.addInfoRow(cards, R.drawable.ic_welcome_wifi, "Wi-Fi", "Hotel-Guest", "Password: sunrise")
        // The Reception card passes null as its last line, covering a card with no detail line.
        host.addInfoRow(cards, R.drawable.ic_welcome_phone, "Reception", "9", null)
        host.addInfoRow(cards, R.drawable.ic_welcome_room, "Room", "214", "Floor 2")
        host.addInfoRow(cards, R.drawable.ic_welcome_checkout, "Check-out", "Wed 16 Dec", "11:00")
        // Exact specs force the root to 960x540 px, which at mdpi equals the w960dp-h540dp
        // qualifier, so dp dimensions resolve as on that screen.
        root.measure(MeasureSpec.makeMeasureSpec(960, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(540, MeasureSpec.EXACTLY))
        root.layout(0, 0, 960, 540)
        val background = root.requireViewById<View>(R.id.welcome_weather_bg)
        val start = root.requireViewById<View>(R.id.welcome_start)
        val content = start.parent as ViewGroup
        // Continue's own rect (0, 0, width, height) is mapped into the content group's
        // coordinates. For example, in content 540 px tall with 40 px of bottom padding, the
        // button's bottom must be at or above 500.
        val bounds = Rect(0, 0, start.width, start.height).also { content.offsetDescendantRectToMyCoords(start, it) }
        assertTrue(bounds.top >= content.paddingTop && bounds.bottom <= content.height - content.paddingBottom)
        // The background must match the height of its parent's second child, the weather box it
        // sits behind; index 1 depends on the order of children in activity_welcome.
        assertEquals((background.parent as ViewGroup).getChildAt(1).height, background.height)
    }

    /**
     * The welcome layout bound by bindWelcomeData from a hotel configuration whose welcome message
     * map is empty: the built-in text naming the hotel is shown.
     */
    @Test
    fun anEmptyWelcomeMessageShowsTheBuiltInText() {
        val host = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The activity is already finishing after setup because no hotel is paired, but the
        // freshly set layout can still be bound and read.
        host.setContentView(R.layout.activity_welcome)
        host.bindWelcomeData(HotelConfigParser.parseHotelConfig(Json.parseToJsonElement(
            """{"property":{"name":"Grand Hotel","welcome_message":{}}}""").jsonObject))
        // The expected text is built from the same string resource with the property name, so the
        // check holds in any locale.
        assertEquals(app.getString(R.string.hotel_welcome_default_message, "Grand Hotel"),
            host.requireViewById<TextView>(R.id.welcome_message).text.toString())
    }

    /** Entering hotel mode (the mode change a licence answer hands the app) opens the pairing screen of an unpaired TV. */
    @Test
    fun enteringHotelModeOpensThePairingScreen() {
        // The registered mode-change handler is called directly with DumpActionTimingKt; the !!
        // requires the store to have registered one.
        app.store.onModeChange!!(DumpActionTimingKt)
        // The switch to pairing is asynchronous. The loop polls for up to 10 s, idling the main
        // looper every 20 ms so posted work runs and the start is recorded on the application's
        // shadow.
        val deadline = System.currentTimeMillis() + 10_000L
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
        }
        // The ?. chain turns a timeout into a mismatch with null rather than a
        // NullPointerException.
        assertEquals(PairActivity::class.java.name, next?.component?.className)
    }

    /** Once paired, a stay not yet welcomed opens on the welcome screen (not from the menu); a welcomed one goes home. */
    @Test
    fun pairingOpensTheWelcomeScreenOncePerStay() {
        holdConfig()
        val pair = Robolectric.buildActivity(PairActivity::class.java).setup().get()
        // Invoking SwitchLambda0 with 9 and the pairing activity drives the screen to pick where
        // to go next, as the started intent below shows.
        SwitchLambda0(9, pair).invoke()
        val welcome = shadowOf(pair).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component!!.className)
        // Without from_menu, the welcome screen treats this as the stay's first showing, not the
        // menu case that closes at once in the first test.
        assertFalse(welcome.hasExtra("from_menu"))
        // What the welcome screen does once it shows.
        app.deviceSync.markWelcomed()
        // A fresh pairing activity reads the welcomed flag from deviceSync, so the same call now
        // leads to Home.
        val again = Robolectric.buildActivity(PairActivity::class.java).setup().get()
        SwitchLambda0(9, again).invoke()
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /**
     * Pairing, against the hotel stand-in ready to assign any code: the hotel RPCs need the
     * hotel token, which only the licence backend hands out (its stand-in never does), so no code
     * is asked for, the screen shows the error and the TV stays unpaired.
     */
    @Test
    fun pairingShowsTheErrorWhileNoHotelTokenIsHeld() {
        val hotel = HotelBackendStub()
        // The property points the app at the HotelBackendStub's address; clearing it in finally
        // keeps later tests from reaching a stopped server.
        System.setProperty("zalleno.backend", hotel.start())
        try {
            // With the backend ready to assign on poll, an unpaired result can only come from the
            // missing hotel token.
            hotel.assignOnPoll(true)
            val activity = Robolectric.buildActivity(PairActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The code view stays empty because no code was ever requested.
            assertEquals("", activity.requireViewById<TextView>(R.id.pair_code).text.toString())
            assertEquals(app.getString(R.string.pair_error), activity.requireViewById<TextView>(R.id.pair_message).text.toString())
            // Both sides are checked: neither the backend nor the app's deviceSync records a
            // pairing.
            assertFalse(hotel.isPaired || app.deviceSync.isPaired())
        } finally {
            System.clearProperty("zalleno.backend")
            hotel.stop()
        }
    }

    /**
     * A link to an event opens the events section, which closes while no hotel config exists;
     * the rail's entries open their own section (the screen computes it, then closes while unpaired).
     */
    @Test
    fun aSectionLinkOpensTheSectionScreenWhichClosesWithoutAHotel() {
        val host = Robolectric.buildActivity(PairActivity::class.java).setup().get()
        // A link of kind event maps to HotelSectionActivity in events mode, while passing true as
        // the last argument gives custom mode instead.
        val intent = IconUtils.createLinkIntent(host, "event", "yoga", false)
        assertEquals(HotelSectionActivity::class.java.name, intent.component!!.className)
        assertEquals(HotelSectionActivity.MODE_EVENTS, intent.getIntExtra("mode", 0))
        assertEquals(HotelSectionActivity.MODE_CUSTOM, IconUtils.createLinkIntent(host, "event", "yoga", true).getIntExtra("mode", 0))
        // With no configuration held, the section screen closes during setup.
        assertTrue(Robolectric.buildActivity(HotelSectionActivity::class.java, intent).setup().get().isFinishing)

        holdConfig()
        // Each id goes through IconUtils.createIntent, and the focusedCategory the built screen
        // computed is read. The two custom entries come from the menus holdConfig put in.
        val sections = listOf(10, 11, 12, 100, 101).map {
            Robolectric.buildActivity(HotelSectionActivity::class.java, IconUtils.createIntent(host, it)).setup().get().focusedCategory
        }
        assertEquals(listOf("amenities", "events", "billing", "custom:kids", "custom:spa"), sections)
    }

    /**
     * The guest request: the people are picked by digit, confirmed and sent; without the
     * hotel token the request comes back as AccessLost and the dialog shows the code's error.
     */
    @Test
    fun aGuestRequestIsPickedConfirmedAndRefusedWithoutTheHotelToken() {
        val activity = Robolectric.buildActivity(PairActivity::class.java).setup().get()
        var closedWith: Any? = null
        // The 4 is the most people the picker accepts, which the key checks below rely on.
        val action = GuestAction(ActionType.SIGNUP, mapOf("en" to "Join"), true, 4)
        // The callback records what the dialog reports on close; it is read only after the
        // dismiss.
        DialogHelper.showDialog(activity, ItemKind.EVENT, "yoga", "Morning yoga", action, null) { closedWith = it }
        // showDialog publishes the open dialog in AuthDialog.sInstance, which the dismiss clears
        // again, as the last check shows.
        val dialog = AuthDialog.sInstance!!
        assertEquals(SendState.PEOPLE, dialog.state)

        // "3" picks three people; "5" is above the 4 allowed and keeps them.
        val keys = DialogKeyListener(3, dialog)
        assertTrue(keys.onKey(dialog.dialog, KeyEvent.KEYCODE_3, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3)))
        assertTrue(keys.onKey(dialog.dialog, KeyEvent.KEYCODE_5, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)))
        assertEquals(3, dialog.count)
        // The picker's count view shows the same value as dialog.count, so the rejected 5 changed
        // neither.
        assertEquals("3", dialog.pendingPicker!!.countView.text.toString())

        // The first button of the action row moves PEOPLE to CONFIRM; pressed again in CONFIRM, it
        // sends the request.
        dialog.actionRow.getChildAt(0).performClick()
        assertEquals(SendState.CONFIRM, dialog.state)
        dialog.actionRow.getChildAt(0).performClick()
        // The send's outcome arrives through the main looper; idling lets the refusal move the
        // dialog to ERROR.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SendState.ERROR, dialog.state)
        assertEquals(dialog.context.getString(R.string.auth_err_bad_request), dialog.messageView.text.toString())

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // After an error, closing reports false to the callback; the idle before it lets the
        // dismiss handling run.
        assertEquals(false, closedWith)
        assertNull(AuthDialog.sInstance)
    }

    /**
     * Builds a resumed pairing activity, gives the app's popup manager one popup that is active
     * now, and returns both. A non-null linkId adds an amenity link and thus a Link button;
     * dismissible decides whether Close is offered.
     */
    private fun showPopup(size: PopupSize, dismissible: Boolean, linkId: String?): Pair<PairActivity, app.dralebex.PopupManager> {
        val activity = Robolectric.buildActivity(PairActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The manager the app built at its start: it already follows the resumed screen, no key pressed.
        val manager = app.popupManager()
        val now = System.currentTimeMillis()
        // The popup runs from one minute ago to one hour ahead, so the scheduler treats it as
        // current at once.
        val popup = Popup(
            "spa-week", "Spa week", "20% off every treatment", null, size, PopupPosition.CENTER,
            now - 60_000L, now + 3_600_000L, 30, dismissible, linkId?.let { "amenity" }, linkId, "1", null,
        )
        // The scheduler is fed the popup a hotel configuration would list (the TV stays unpaired).
        manager.handleEvents(manager.state.setPopups(listOf(popup)))
        // The manager's host is the resumed activity, so key events dispatched to that activity
        // reach the popup session.
        assertSame(activity, manager.host)
        return activity to manager
    }

    /** A popup shows over the screen; RIGHT moves to Close and OK dismisses it. */
    @Test
    fun aPopupShowsAndTheKeysDismissIt() {
        val (activity, manager) = showPopup(PopupSize.MEDIUM, true, "spa")
        val session = manager.session!!
        // A dismissible popup with a link gets Link then Close, and focus starts on Link at index
        // 0.
        assertEquals(listOf(ButtonAction.LINK, ButtonAction.CLOSE), session.buttons.map { it.first })

        // Both the DOWN and UP of RIGHT are consumed, and focus moves from Link to Close.
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)))
        assertEquals(1, session.focusIndex)
        // OK on Close ends the session and clears the current popup.
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)))
        assertNull(manager.session)
        assertNull(manager.state.currentPopup)
    }

    /** A full-screen popup that can't be dismissed keeps BACK, the arrows and OK without a button. */
    @Test
    fun aFullscreenPopupThatCantBeDismissedKeepsTheKeys() {
        val (activity, manager) = showPopup(PopupSize.FULLSCREEN, false, null)
        // With no link and no dismissal allowed, the popup has no buttons at all.
        assertTrue(manager.session!!.buttons.isEmpty())
        // Every key must be consumed: BACK doesn't reach the activity, and OK with no button does
        // nothing, so the session stays.
        for (code in listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_ENTER)) {
            assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, code)))
        }
        assertNotNull(manager.session)
        assertFalse(activity.isFinishing)
    }
}
