/*
 * Bound function reference whose kind picks what invoke does with its single argument. The
 * argument goes to IpmManager.updateSyncSeq, drives menu navigation in HomeActivity,
 * SearchActivity or CatalogActivity, reports a LicenseActivity sign-in result, or cancels a
 * CancellableContinuation. The receiver set at construction is cast to the class each kind
 * expects, so a receiver of the wrong class throws ClassCastException. Every branch returns Unit.
 */
package app.zalleno.ipm;

import adapter.ChannelListPanel;
import adapter.MenuNavigator;
import adapter.PanelState;
import adapter.ToastHelper;
import android.widget.TextView;
import app.guide.ActivityCallback;
import app.guide.ChannelGroup;
import app.guide.IntentLauncher;
import app.guide.ViewMode;
import app.zalleno.ZalleNoApp;
import app.zalleno.R;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.license.LicenseActivity;
import app.zalleno.ui.search.SearchActivity;
import app.zalleno.ui.vod.CatalogActivity;
import startup.AppInstanceHolder;
import license.LicenseStartupJob;
import search.SearchCompanion;
import vod.CatalogCompanion;
import vod.CatalogMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.FunctionReferenceImpl;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineStart;

// One-argument function references bound to a receiver, chosen by kind.
public final class NavigationAction extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    /**
     * Arity, receiver, owner class, name, signature and flags go to FunctionReferenceImpl. kind is
     * kept here to choose the branch.
     */
    public NavigationAction(int arity, Object receiver,
                          Class ownerClass, String name, String signature, int flags, int kind) {


        super(arity, receiver, ownerClass, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // Always false, so in kind 4 the expression (index == 4 ? true : flag) reduces to index ==
        // 4.
        boolean flag = false;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (kind) {
    
            case 0: {
                // Forwards the number as a long to IpmManager.updateSyncSeq on the receiver.
                long it = ((Number) p1).longValue();
                ((IpmManager) receiver).updateSyncSeq(it);
    
                return unit;
            }
    
            case 1: {
                int selected = ((Number) p1).intValue();
                HomeActivity activity = (HomeActivity) receiver;
                IntentLauncher companion = HomeActivity.Companion;
                activity.getClass();
                ViewMode mode = ViewMode.GUIDE;
                // Selection 2 opens the full channel list, 5 opens favorites, and any other value
                // is handed to MenuNavigator.navigate.
                if (selected != 2) {
                    if (selected != 5) {
                        ChannelListPanel.Companion.getClass();
                        MenuNavigator.navigate(activity, selected);
                    } else {
                        List groups = activity.groups;
                        findFav:
                        {
                            // The labeled block lets the search fall through to the toast when no
                            // group has key "fav". An empty list skips the loop entirely and
                            // reaches the toast at once.
                            if (!(groups instanceof Collection) || !groups.isEmpty()) {
                                Iterator iterator = groups.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break findFav;
                                    }
                                } while (!Intrinsics.areEqual(((ChannelGroup) iterator.next()).key, "fav"));
                                activity.selectGroup("fav", false);
                                activity.setViewMode(mode);
                                return unit;
                            }
                        }
                        ToastHelper.showToast(activity, R.string.favorites_empty);
                    }
                } else {
                    ZalleNoApp.Companion.getClass();
                    // Records a "section_open" event for "channels" with the current time before
                    // switching to the "all" group in GUIDE mode.
                    AppInstanceHolder.getInstance().getDeviceSync().getAnalyticsQueue().record("section_open", "channels", null, null, System.currentTimeMillis(), null);
                    activity.selectGroup("all", false);
                    activity.setViewMode(mode);
                }
                return unit;
            }
    
            case 2: {
                boolean issue = ((Boolean) p1).booleanValue();
                LicenseActivity activity = (LicenseActivity) receiver;
                // signingIn is set before the error text changes, and the follow-up job is
                // launched afterwards.
                activity.signingIn = true;
                TextView errorText = activity.errorText;
                // errorText is a late-initialised view, and reading it before it is set throws
                // UninitializedPropertyAccessException with the name "error".
                if (errorText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("error");
                    throw null;
                }
                errorText.setTextColor(activity.getColor(R.color.white60));
                TextView errorView = activity.errorText;
                if (errorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("error");
                    throw null;
                }
                // true selects the already-activated message and false the invalid-code message.
                errorView.setText(activity.getString(issue ? R.string.error_already_activated : R.string.error_invalid_code));
                // The follow-up work runs as LicenseStartupJob, started through BuildersKt.launch.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LicenseStartupJob(issue, activity, null));
                return unit;
            }
    
            case 3: {
                int index = ((Number) p1).intValue();
                SearchActivity activity = (SearchActivity) receiver;
                SearchCompanion companion = SearchActivity.Companion;
                activity.getClass();
                // Index 1 collapses the nav rail and hands focusKeyboard over as a callback.
                // Indexes 2 and 5 close the search screen, 3 and 4 navigate and then close it, and
                // any other index navigates while the screen stays open.
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3 || index == 4) {
                            ChannelListPanel.Companion.getClass();
                            MenuNavigator.navigate(activity, index);
                            activity.finish();
                            return unit;
                        }
                        if (index != 5) {
                            ChannelListPanel.Companion.getClass();
                            MenuNavigator.navigate(activity, index);
                            return unit;
                        }
                    }
                    activity.finish();
                } else {
                    ChannelListPanel navRail = activity.navRail;
                    // navRail is late-initialised, and a read before setup throws with the name
                    // "navRail".
                    if (navRail == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navRail");
                        throw null;
                    }
                    // ActivityCallback wraps a reference to SearchActivity.focusKeyboard on this
                    // activity and is passed to transitionTo with the COLLAPSED target.
                    ChannelListPanel.transitionTo(navRail, PanelState.COLLAPSED, new ActivityCallback(0, activity, SearchActivity.class, "focusKeyboard", "focusKeyboard()V", 0, 8), 2);
                }
                return unit;
            }
    
            case 4: {
                int index = ((Number) p1).intValue();
                CatalogActivity activity = (CatalogActivity) receiver;
                CatalogCompanion companion = CatalogActivity.Companion;
                activity.getClass();
                // Indexes 2 and 5 just finish the catalog, and indexes other than 2 to 5 navigate
                // while the catalog stays open.
                if (index != 2) {
                    if (index == 3 || index == 4) {
                        // Index 4 stands for series and 3 for the other catalog mode. With
                        // isSeries true, index 4 matches and only resets the screen to CATEGORIES,
                        // while index 3 differs and navigates away and finishes.
                        if ((index == 4 ? true : flag) != activity.isSeries) {
                            ChannelListPanel.Companion.getClass();
                            MenuNavigator.navigate(activity, index);
                            activity.finish();
                            return unit;
                        }
                        activity.setScreen(CatalogMode.CATEGORIES);
                        return unit;
                    }
                    if (index != 5) {
                        ChannelListPanel.Companion.getClass();
                        MenuNavigator.navigate(activity, index);
                        return unit;
                    }
                }
                activity.finish();
                return unit;
            }

            default: {
                Throwable it = (Throwable) p1;
                ((CancellableContinuation) receiver).cancel(it);
                return unit;
            }
        }
    }

}
