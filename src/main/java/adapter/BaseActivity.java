/*
 * A FragmentActivity base that keeps its own LifecycleRegistry and created, resumed and stopped
 * flags, and dispatches each lifecycle event after the matching super call. attachBaseContext
 * wraps the context with the saved locale, forces night or day mode from the theme style, adds an
 * optional resources loader and shrinks the font scale. onCreate records the language and theme,
 * and onResume recreates the activity when either has changed, then registers a ThemePalette
 * callback that onPause clears. While the shared PopupManager has a session hosted by this
 * activity, key events go to the popup: back, D-pad and confirm keys close it, move focus or run
 * the focused button.
 */
package adapter;

import actions.PopupResultHandler;
import startup.AppInstanceHolder;

import app.zalleno.ipm.Amenity;
import app.zalleno.ipm.ItemKind;
import app.zalleno.ipm.PopupSize;
import app.zalleno.ipm.Event;
import app.zalleno.ipm.IpmConfig;
import app.zalleno.ipm.Popup;
import app.zalleno.ipm.ClosePopupEvent;
import app.zalleno.ipm.GuestAction;
import app.zalleno.ipm.PopupScheduler;
import app.zalleno.ipm.UsageTimer;
import app.zalleno.ipm.Custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.loader.ResourcesLoader;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.loader.app.LoaderManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import popups.ButtonAction;
import app.dralebex.DialogHelper;
import app.dralebex.IconUtils;
import app.dralebex.PopupManager;
import popups.PopupSession;

import util.ConstantBase;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseActivity extends FragmentActivity {
    private static final Object Companion = new Object();
    /**
     * Set on the first onStart and never cleared here; dump prints it as mCreated.
     */
    public boolean created;
    public boolean resumed;
    /**
     * Created in the constructor with this activity as owner, and fed lifecycle events by the
     * perform and on methods below.
     */
    public final LifecycleRegistry lifecycleRegistry;
    /**
     * Captured in onCreate and compared in onResume; a mismatch triggers recreate.
     */
    public String savedLanguage;
    public String savedTheme;
    /**
     * True from construction until the first onStart, and set again by each onStop.
     */
    public boolean stopped;

    /**
     * Recurses into child managers and moves every view and fragment lifecycle at STARTED or above
     * back to CREATED. Returns true if any was marked, so callers repeat until a pass marks nothing. Null
     * entries are skipped.
     */
    public static boolean startPendingFragments(FragmentManager fragmentManager) {
        boolean marked = false;
        for (Object item : fragmentManager.getFragments()) {
            Fragment fragment = (Fragment) item;
            if (fragment != null) {
                // Child managers are visited only for fragments that have a host; the fragment's
                // own and view lifecycles are still checked without one.
                Object fragmentHost = fragment.getHost();
                if (fragmentHost != null) {
                    marked |= startPendingFragments(fragment.getChildFragmentManager());
                }
                LifecycleOwner viewLifecycle = fragment.getViewLifecycleOwnerLiveData().getValue();
                // compareTo >= 0 against STARTED matches STARTED and RESUMED, so both are moved
                // down to CREATED.
                Lifecycle.State started = Lifecycle.State.STARTED;
                if (viewLifecycle != null) {
                    // getLifecycle() initializes the view lifecycle before its state is read.
                    if (viewLifecycle.getLifecycle().getCurrentState().compareTo(started) >= 0) {
                        ((LifecycleRegistry) viewLifecycle.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
                        marked = true;
                    }
                }
                // The fragment's own lifecycle is lowered after its children and its view
                // lifecycle.
                if (fragment.getLifecycle().getCurrentState().compareTo(started) >= 0) {
                    ((LifecycleRegistry) fragment.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
                    marked = true;
                }
            }
        }
        return marked;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Object lock = ThemePalette.LOCK;
        // Steps run in order: locale wrap, then night mode, then resources loader, then font
        // scale, and each one builds on the context made by the one before.
        Context context = LocaleHelper.wrap(newBase);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // -49 is ~0x30, which clears the UI_MODE_NIGHT bits; 32 sets night and 16 sets day.
        // Example: uiMode 17 with style "modern" gives 17 & -49 = 1, then 1 | 32 = 33.
        configuration.uiMode = (configuration.uiMode & -49) | (ThemePalette.getStyle(context).equals("modern") ? 32 : 16);
        Context context1 = context.createConfigurationContext(configuration);
        // Resources.addLoaders exists only from API 30, so older devices skip the loader.
        if (Build.VERSION.SDK_INT >= 30) {
            Object loader = ThemePalette.getResourcesLoader(context);
            if (loader != null) {
                context1.getResources().addLoaders((ResourcesLoader) loader);
            }
        }
        // The copy is taken from context1, so the night mode and locale already applied carry over
        // into the scaled context.
        Configuration scaled = new Configuration(context1.getResources().getConfiguration());
        // Text is shrunk by a tenth of the current scale: 1.0 becomes 0.9 and 1.3 becomes 1.17.
        scaled.fontScale *= 0.9f;
        Context createConfigurationContext = context1.createConfigurationContext(scaled);
        super.attachBaseContext(createConfigurationContext);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PopupManager manager = AppInstanceHolder.getInstance().popupManager();
        PopupSession popupSession = manager.session;
        boolean handled = false;
        // Keys are intercepted only when a popup is showing and this activity is its host;
        // otherwise the event goes straight to super.
        if (popupSession != null && manager.host == this) {
            int keyCode = event.getKeyCode();
            int action = event.getAction();
            // Holds key codes whose down event was consumed, so that the matching up event (action
            // 1) is consumed too and never reaches super alone.
            HashSet pressedKeys = manager.pressedKeys;
            if (action == 1) {
                handled = pressedKeys.remove(keyCode);
            } else if (event.getAction() == 0) {
                Popup popup = (Popup) popupSession.popup;
                boolean fullscreen = popup.size == PopupSize.FULLSCREEN;
                // Starts empty so that manager.report receives no events when no popup was closed.
                List records = CollectionsKt.emptyList();
                switch (keyCode) {
                    // 4 is KEYCODE_BACK. On a popup that can't be dismissed it is consumed only
                    // when fullscreen, so back still works behind smaller popups.
                    case 4:
                        if (!popup.dismissible) {
                            handled = fullscreen;
                            break;
                        } else {
                            PopupScheduler state = manager.getState();
                            Popup current = state.currentPopup;
                            // This checks the scheduler's current popup, which can differ from the
                            // session's popup; the key is consumed even when nothing was closed.
                            if (current != null && current.dismissible) {
                                UsageTimer timer = state.timer;
                                // Elapsed time is read before the timer is reset, because the
                                // reset sets startedAt to zero.
                                long elapsed = timer.usageTime();
                                timer.running = false;
                                timer.startedAt = 0L;
                                ((HashSet) timer.state).clear();
                                state.currentPopup = null;
                                // The close event goes first, followed by whatever the scheduler
                                // yields next, all in one report.
                                records = CollectionsKt.plus(CollectionsKt.listOf(new ClosePopupEvent(current, elapsed, true, false)), state.nextEvents());
                            }
                            manager.report(records);
                            handled = true;
                            break;
                        }
                    // 19 and 20 are D-pad up and down; a fullscreen popup consumes them so focus
                    // can't leave it.
                    case 19:
                    case 20:
                        handled = fullscreen;
                        break;
                    // 21 and 22 are D-pad left and right, moving button focus by one. If the move
                    // fails, the key is still consumed for a fullscreen popup.
                    case 21:
                        handled = popupSession.moveFocus(-1) || fullscreen;
                        break;
                    case 22:
                        handled = popupSession.moveFocus(1) || fullscreen;
                        break;
                    // 23 is D-pad center, 66 is Enter and 160 is numpad Enter, and all three press
                    // the focused button.
                    case 23:
                    case 66:
                    case 160:
                        // Auto-repeats are consumed without acting, so holding the key presses the
                        // button only once.
                        if (event.getRepeatCount() > 0) {
                            handled = true;
                            break;
                        }
                        ArrayList buttons = popupSession.buttons;
                        // getOrNull gives null for an out-of-range focus index; with two buttons,
                        // focusIndex 3 yields null and the key is consumed only when fullscreen.
                        Pair button = (Pair) CollectionsKt.getOrNull(buttons, popupSession.focusIndex);
                        ButtonAction buttonAction = button != null ? (ButtonAction) button.getFirst() : null;
                        if (buttonAction == null) {
                            handled = fullscreen;
                            break;
                        }
                        switch (buttonAction) {
                            case REQUEST: {
                                GuestAction request = popup.action;
                                if (request != null) {
                                    // The usage timer and the progress animator are paused while
                                    // the request dialog is open, so its time is not counted as
                                    // viewing.
                                    manager.getState().timer.setPaused("requesting", true);
                                    PopupSession popupSession2 = manager.session;
                                    if (popupSession2 != null) {
                                        ValueAnimator valueAnimator = (ValueAnimator) popupSession2.progressAnimator;
                                        if (valueAnimator != null) {
                                            valueAnimator.pause();
                                        }
                                    }
                                    ItemKind style = ItemKind.POPUP;
                                    IpmConfig info = (IpmConfig) manager.app.getDeviceSync().configFlow.getValue();
                                    // A popup with no action leaves this branch without a dialog,
                                    // but the key is still marked handled below.
                                    PopupResultHandler resultHandler = new PopupResultHandler(manager, 3, popup);
                                    String str = popup.id;
                                    String str2 = popup.title;
                                    DialogHelper.showDialog(this, style, str, str2, request, info, resultHandler);
                                }
                                break;
                            }
                            case LINK: {
                                PopupScheduler state = manager.getState();
                                Popup current = state.currentPopup;
                                // Unlike back and CLOSE, LINK closes the current popup even when
                                // it can't be dismissed, and its ClosePopupEvent flags are
                                // reversed (false, true).
                                if (current != null) {
                                    UsageTimer timer = state.timer;
                                    long elapsed = timer.usageTime();
                                    timer.running = false;
                                    timer.startedAt = 0L;
                                    ((HashSet) timer.state).clear();
                                    state.currentPopup = null;
                                    records = CollectionsKt.plus(CollectionsKt.listOf(new ClosePopupEvent(current, elapsed, false, true)), state.nextEvents());
                                }
                                manager.report(records);
                                IpmConfig info = (IpmConfig) AppInstanceHolder.getInstance().getDeviceSync().configFlow.getValue();
                                String str3 = popup.linkKind;
                                String str4 = popup.linkId;
                                // Set when the target is missing from the top-level list but listed inside a section
                                boolean inSection = false;
                                // With no config loaded, inSection stays false and the link opens
                                // as a top-level target.
                                if (info != null) {
                                    if ("amenity".equals(str3)) {
                                        boolean topLevel = false;
                                        for (Object amenity : (Iterable<?>) info.amenities) {
                                            if (((Amenity) amenity).id.equals(str4)) {
                                                topLevel = true;
                                                break;
                                            }
                                        }
                                        // Sections are searched only when the id is absent from
                                        // the top-level list, and the search stops at the first
                                        // section that contains it.
                                        if (!topLevel) {
                                            sections:
                                            for (Object section : info.customs) {
                                                for (Object amenity : ((Custom) section).amenities) {
                                                    if (((Amenity) amenity).id.equals(str4)) {
                                                        inSection = true;
                                                        break sections;
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("event".equals(str3)) {
                                        boolean topLevel = false;
                                        for (Object hotelEvent : info.events) {
                                            if (((Event) hotelEvent).id.equals(str4)) {
                                                topLevel = true;
                                                break;
                                            }
                                        }
                                        if (!topLevel) {
                                            sections:
                                            for (Object section : info.customs) {
                                                for (Object hotelEvent : ((Custom) section).events) {
                                                    if (((Event) hotelEvent).id.equals(str4)) {
                                                        inSection = true;
                                                        break sections;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The popup has already been closed even when kind or id is null
                                // and nothing is opened.
                                if (str3 != null && str4 != null) {
                                    startActivity(IconUtils.createLinkIntent(this, str3, str4, inSection));
                                }
                                break;
                            }
                            // Same close path as back on a dismissible popup, with the same flags
                            // (true, false).
                            case CLOSE: {
                                PopupScheduler state = manager.getState();
                                Popup current = state.currentPopup;
                                if (current != null && current.dismissible) {
                                    UsageTimer timer = state.timer;
                                    long elapsed = timer.usageTime();
                                    timer.running = false;
                                    timer.startedAt = 0L;
                                    ((HashSet) timer.state).clear();
                                    state.currentPopup = null;
                                    records = CollectionsKt.plus(CollectionsKt.listOf(new ClosePopupEvent(current, elapsed, true, false)), state.nextEvents());
                                }
                                manager.report(records);
                                break;
                            }
                            default:
                                // Thrown for any ButtonAction constant with no branch above.
                                throw new NoWhenBranchMatchedException();
                        }
                        // All three button actions mark the key handled, whether or not they found
                        // anything to act on.
                        handled = true;
                        break;
                    default:
                        break;
                }
                if (handled) {
                    pressedKeys.add(keyCode);
                }
            }
        }
        // A consumed event never reaches super, and any other event falls through to normal
        // dispatch.
        return handled || super.dispatchKeyEvent(event);
    }
    
    @Override
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        if (args != null && args.length != 0) {
            // These arguments are handled by the framework on the API levels named, so from those
            // levels on only super's output is written; on older devices they fall through to the
            // local state dump.
            switch (args[0]) {
                case "--translation":
                    if (Build.VERSION.SDK_INT < 31) {
                        break;
                    } else {
                        return;
                    }
                case "--autofill":
                    if (Build.VERSION.SDK_INT < 26) {
                        break;
                    } else {
                        return;
                    }
                case "--contentcapture":
                    if (Build.VERSION.SDK_INT < 29) {
                        break;
                    } else {
                        return;
                    }
                case "--list-dumpables":
                case "--dump-dumpable":
                    if (Build.VERSION.SDK_INT < 33) {
                        break;
                    } else {
                        return;
                    }
            }
        }
        writer.print(prefix);
        writer.print("Local FragmentActivity ");
        // The identity hash in hex tells instances apart in the output.
        writer.print(Integer.toHexString(System.identityHashCode(this)));
        writer.println(" State:");
        String innerPrefix = prefix + "  ";
        writer.print(innerPrefix);
        writer.print("mCreated=");
        writer.print(this.created);
        writer.print(" mResumed=");
        writer.print(this.resumed);
        writer.print(" mStopped=");
        writer.print(this.stopped);
        if (getApplication() != null) {
            // Loaders are dumped only once the activity is attached to an application.
            LoaderManager.getInstance(this).dump(innerPrefix, fd, writer, args);
        }
        getSupportFragmentManager().dump(prefix, fd, writer, args);
    }

    public final FragmentManager getFragmentManagerImpl() {
        return getSupportFragmentManager();
    }

    /**
     * Lifecycle ON_CREATE is dispatched after super.onCreate, which also moves the fragment
     * manager to CREATED.
     */
    public final void performCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    /**
     * resumed is cleared after super.onPause has paused the fragments, and ON_PAUSE is dispatched
     * last, which reverses the order used in onPostResume.
     */
    public final void performPause() {
        super.onPause();
        this.resumed = false;
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    /**
     * super.onResume notes the state as not saved and runs the pending fragment transactions.
     */
    public final void performResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Language and theme are recorded before creation, so onResume compares against the values
     * this instance was built with.
     */
    public void onCreate(Bundle bundle) {
        this.savedLanguage = LocaleHelper.getLanguage(this);
        this.savedTheme = ThemePalette.getThemeKey(this);
        performCreate(bundle);
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attrs) {
        View viewOnCreateView = super.onCreateView(view, str, context, attrs);
        return viewOnCreateView;
    }

    public void onDestroy() {
        super.onDestroy();
        // ON_DESTROY is dispatched after super has destroyed the fragments.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        // 6 is Window.FEATURE_CONTEXT_MENU. super has already passed context-menu picks to the
        // fragment manager.
        if (featureId == 6) {
            return false;
        }
        return false;
    }

    public void onPause() {
        // The palette callback is cleared after pausing, pairing with its registration at the end
        // of onResume.
        performPause();
        Object lock = ThemePalette.LOCK;
        ThemePalette.activeCallback = null;
    }

    public final void onPostResume() {
        super.onPostResume();
        // ON_RESUME is dispatched after super.onPostResume, which resumes the fragments.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        performResume();
        ConstantBase.applyToActivity(this);
        String str = this.savedLanguage;
        // Language is checked first; if it changed, the theme is not checked in this pass, since
        // recreate builds a new instance that records both again. Example: saved "en" and current
        // "de" updates savedLanguage to "de" and recreates.
        if (str != null && !str.equals(LocaleHelper.getLanguage(this))) {
            this.savedLanguage = LocaleHelper.getLanguage(this);
            recreate();
        } else {
            String str2 = this.savedTheme;
            if (str2 != null && !str2.equals(ThemePalette.getThemeKey(this))) {
                this.savedTheme = ThemePalette.getThemeKey(this);
                recreate();
            }
        }
        Object lock = ThemePalette.LOCK;
        // Registered even when recreate was just requested, and left in place until onPause clears
        // it.
        ThemePalette.activeCallback = new ActivityCallback(this, 0);
    }

    public void onStart() {
        super.onStart();
        this.stopped = false;
        boolean wasCreated = this.created;
        // created is set only on the first start; super.onStart has started the fragments.
        if (!wasCreated) {
            this.created = true;
        }
        // ON_START is dispatched on every start, not only the first.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public final void onStateNotSaved() {
        super.onStateNotSaved();
    }

    public void onStop() {
        super.onStop();
        this.stopped = true;
        // Each pass may lower lifecycles that a later pass must see, so the loop repeats until one
        // pass marks nothing; the empty body is intended.
        while (startPendingFragments(getFragmentManagerImpl())) {
        }
        // ON_STOP is dispatched only once every fragment and view lifecycle is at CREATED or
        // lower.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attrs) {
        View viewOnCreateView = super.onCreateView(str, context, attrs);
        return viewOnCreateView;
    }

    public BaseActivity() {
        // The registry exists before any lifecycle call, so the perform methods can dispatch to it
        // from onCreate onward.
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.stopped = true;
    }
}
