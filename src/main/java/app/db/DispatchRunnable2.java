/*
 * A single Runnable that holds an owner object, an argument and a case number, and on run() casts
 * both objects to the types that case expects and performs one small deferred action. The actions
 * include opening the license screen, showing toasts, handing a sync outcome to a sink, fading a
 * label out, firing a one-shot callback, running a queued transaction step, moving focus and
 * scrolling a row into view. Callers must pair each case number with matching owner and argument
 * types, or the cast in that case throws ClassCastException when the runnable executes.
 */
package app.db;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;

import app.zalleno.recording.RecordingManager;

import adapter.ContentAdapter;
import adapter.MarqueeState;
import adapter.ToastHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.TransactionExecutor;

import app.zalleno.ZalleNoApp;
import app.zalleno.ui.home.HomeActivity;
import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.license.LicenseActivity;
import app.zalleno.ui.settings.SettingsActivity;
import app.zalleno.ui.vod.CatalogActivity;

import com.google.common.base.Joiner;

import vod.Category;

import startup.AppInstanceHolder;

import androidx.media3.exoplayer.DecoderCounters;

import flow.OutcomeSink;

import kotlin.jvm.functions.Function0;


import app.guide.CategoryController;
import app.guide.ChannelGroup;
import app.guide.IntentLauncher;
import app.guide.ProgramRowHolder;
import app.guide.ProgressBadgeView;

import app.maintenance.PortalPlaylistSync;

import androidx.media3.common.VideoSize;
import androidx.media3.common.ParserException;
import androidx.media3.common.Format;

import app.dralebex.PromoCard;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import app.zalleno.serial.SwitchLambda1;

import androidx.media3.exoplayer.source.MediaSource;


import androidx.media3.exoplayer.analytics.AnalyticsListener;

import app.zalleno.sync.PlaylistRepository;
import app.zalleno.sync.SyncOutcome;

import app.zalleno.json.UiActionLambda;
import state.StatusListener;
import util.StatusSource;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;




import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance performs exactly one action, chosen by caseId at construction, so the same class
 * can be posted to handlers, executors or animators for many unrelated jobs.
 */
public final class DispatchRunnable2 implements Runnable {
    // Selects which posted action run() performs.
    public final int caseId;
    /**
     * The receiver of the action; its required type depends on caseId and is only checked by the
     * cast inside run().
     */
    public final Object owner;
    /**
     * Second input to the action, such as a message, view, callback or key holder; its type also
     * depends on caseId.
     */
    public final Object argument;

    public DispatchRunnable2(Object owner, int caseId, Object argument) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Takes the same values as the other constructor in a different order and discards the third
     * parameter.
     */
    public DispatchRunnable2(Object owner, Object argument, Object ignored, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        View view = null;
        // Only 4 and 9 through 28 have their own branches; any other value, including 0 to 3 and 5
        // to 8, runs the default branch.
        switch (caseId) {
            case 4:
                {
                    AppInstanceHolder companion = ZalleNoApp.Companion;
                    ZalleNoApp app = (ZalleNoApp) this.owner;
                    // Starts the license screen only while an activity is resumed and it is not
                    // already a LicenseActivity, so repeated posts do not stack several license
                    // screens.
                    if (app.hasResumedActivity() && !(app.getCurrentActivity() instanceof LicenseActivity)) {
                        app.startActivity(new Intent(app, LicenseActivity.class).putExtra("reason", (String) this.argument)
                                .addFlags(268468224));
                    }
                    return;
                }
            case 9:
                {
                    Handler handler = ToastHelper.mainHandler;
                    PortalPlaylistSync playlistSync = (PortalPlaylistSync) this.owner;
                    String message = (String) this.argument;
                    // The message comes from argument and is shown through the sync object's app
                    // context.
                    ToastHelper.showToast(playlistSync.app, message, true);
                    return;
                }
            case 10:
                ((RecordingManager) this.owner).showStorageWarning((Activity) this.argument);
                return;
            case 11:
                {
                    Handler handler = ToastHelper.mainHandler;
                    ToastHelper.showToast(((PlaylistRepository) this.owner).appContext, (String) this.argument, true);
                    return;
                }
            case 12:
                {
                    ((OutcomeSink) this.owner).deliver((SyncOutcome) this.argument);
                    return;
                }
            case 13:
                // The flag is read when the runnable executes, not when it was posted, so the
                // callback is dropped if the marquee stopped in between.
                if (((MarqueeState) this.owner).active) {
                    ((Function0) this.argument).invoke();
                }
                return;
            case 14:
                {
                    View label = (TextView) this.owner;
                    // Fades the label to fully transparent while sliding it down by 8 dp over 220
                    // ms, then runs a ViewTaskRunnable with case 10 on the same label when the
                    // animation ends.
                    ViewPropertyAnimator animator = label.animate().alpha(0.0F);
                    Handler handler = ToastHelper.mainHandler;
                    animator.translationY(ToastHelper.dpToPx((Activity) this.argument, 8)).setDuration(220L)
                            .withEndAction(new ViewTaskRunnable(10, label)).start();
                    return;
                }
            case 15:
                {
                    Ref.BooleanRef done = (Ref.BooleanRef) this.owner;
                    // The shared BooleanRef works as a run-once flag; it is set before the
                    // callback so a second runnable sharing the same ref, or a re-entrant call,
                    // skips the invoke.
                    if (!done.element) {
                        done.element = true;
                        ((SwitchLambda1) this.argument).invoke(null);
                    }
                    return;
                }
            case 16:
                {
                    Runnable command = (Runnable) this.owner;
                    // Throws before anything runs if either object is null.
                    Intrinsics.checkNotNullParameter(command, "$command");
                    TransactionExecutor executor = (TransactionExecutor) this.argument;
                    Intrinsics.checkNotNullParameter(executor, "this$0");
                    // The finally block makes scheduleNext run even when the command throws, so
                    // later queued commands still get their turn; the exception still propagates
                    // to the caller.
                    try {
                        command.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    return;
                }
            case 17:
                // Same run-time guard as case 13: the callback only fires while shimmer is still
                // enabled on the badge.
                if (((ProgressBadgeView) this.owner).shimmerEnabled) {
                    ((Function0) this.argument).invoke();
                }
                return;
            case 18:
                {
                    IntentLauncher launcher = HomeActivity.Companion;
                    // Focus moves only if the activity currently allows it, and requestFocus is
                    // skipped when the target already has focus.
                    if (((HomeActivity) this.owner).canRequestFocus()) {
                        View target = (View) this.argument;
                        if (!target.hasFocus()) {
                            target.requestFocus();
                        }
                    }
                    return;
                }
            case 19:
                {
                    IntentLauncher launcher = HomeActivity.Companion;
                    String key = ((ChannelGroup) this.argument).key;
                    // The view is looked up by the group's key at run time and may be null if no
                    // view for that key exists yet.
                    View target = ((HomeActivity) this.owner).findViewForKey(key);
                    if (target != null && !target.hasFocus()) {
                        target.requestFocus();
                    }
                    return;
                }
            case 20:
                {
                    // The pending key is read when this runs, so the category opened is the latest
                    // one set, not the one current at post time; nothing happens when it is null.
                    String committedKey = ((app.guide.IpmRepository) this.owner).pendingKey;
                    if (committedKey != null) {
                        IntentLauncher launcher = HomeActivity.Companion;
                        ((HomeActivity) this.argument).openCategory(committedKey, false);
                    }
                    return;
                }
            case 21:
                {
                    View child = (View) this.argument;
                    Intrinsics.checkNotNull(child);
                    ProgramRowHolder holder = (ProgramRowHolder) this.owner;
                    // Scrolls the guide list just enough for an expanded row's bottom edge to sit
                    // above the list's bottom padding, but only while the child is still a direct
                    // child of the list and no layout is pending, since positions would be stale
                    // otherwise.
                    if (holder.expanded) {
                        ViewParent parent = child.getParent();
                        ContentAdapter contentAdapter = holder.adapter;
                        View guideList = ((HomeActivity) contentAdapter.owner).guideList;
                        // Each read of the lateinit guideList throws
                        // UninitializedPropertyAccessException if the activity has not assigned it
                        // yet.
                        if (guideList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("guideList");
                            throw null;
                        }
                        if (parent == guideList && !guideList.isLayoutRequested()) {
                            int bottom = child.getBottom();
                            HomeActivity activity = (HomeActivity) contentAdapter.owner;
                            View heightSource = activity.guideList;
                            if (heightSource == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                throw null;
                            }
                            int height = heightSource.getHeight();
                            View paddingSource = activity.guideList;
                            if (paddingSource == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                throw null;
                            }
                            // Example: bottom 900, list height 1000 and bottom padding 150 give a
                            // visible limit of 850 and an overflow of 50, so the list scrolls by
                            // 50; an overflow of 0 or less means the row already fits.
                            int overflow = bottom - (height - paddingSource.getPaddingBottom());
                            if (overflow > 0) {
                                RecyclerView scrollTarget = activity.guideList;
                                if (scrollTarget == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("guideList");
                                    throw null;
                                }
                                scrollTarget.scrollBy(0, overflow);
                            }
                        }
                    }
                    return;
                }
            case 22:
                {
                    ((PromoCard) this.owner).card.animate().scaleX(1.0F).scaleY(1.0F).setDuration(90L).start();
                    ((UiActionLambda) this.argument).invoke();
                    return;
                }
            case 23:
                {
                    HotelSectionActivity activity = (HotelSectionActivity) this.owner;
                    // With an item selected, focus goes back to the last focused view unless it
                    // already holds focus; the local view stays null in that case, so requestFocus
                    // is skipped.
                    if (activity.selectedItem != null) {
                        View lastFocused = activity.lastFocused;
                        if (lastFocused != null) {
                            if (!lastFocused.hasFocus()) {
                                view = lastFocused;
                            }
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } else {
                        // With nothing selected, the view tagged with argument gets focus; if the
                        // tag is null or matches no view, focus falls back to the first focusable
                        // view in body, and nothing is focused if there is none.
                        String tag = (String) this.argument;
                        if (tag != null) {
                            View body = activity.body;
                            if (body == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("body");
                                throw null;
                            }
                            View tagged = body.findViewWithTag(tag);
                            if (tagged != null) {
                                tagged.requestFocus();
                                return;
                            }
                        }
                        FrameLayout layout = activity.body;
                        if (layout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("body");
                            throw null;
                        }
                        View first = HotelSectionActivity.firstFocusable(layout);
                        if (first != null) {
                            first.requestFocus();
                        }
                    }
                    return;
                }
            case 24:
                {
                    View row = (LinearLayout) this.owner;
                    int bottom = row.getBottom();
                    RecyclerView list = (RecyclerView) this.argument;
                    // Example: row bottom 1200, list height 1000 and padding 0 give an overflow of
                    // 200; with a row top of 120 the scroll is capped at 120, so the row's top
                    // edge is not scrolled above the list's top.
                    int overflow = bottom - (list.getHeight() - list.getPaddingBottom());
                    if (overflow > 0) {
                        list.smoothScrollBy(0, Math.min(overflow, row.getTop()), null);
                    }
                    return;
                }
            case 25:
                {
                    // Reads the status when the runnable executes and passes it straight to the
                    // listener.
                    int status = ((StatusSource) this.owner).readStatus();
                    ((StatusListener) this.argument).onStatus(status);
                    return;
                }
            case 26:
                {
                    RecyclerView list = ((SettingsActivity) this.owner).list;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    // The IntRef position is read at run time; the holder is null when that
                    // position is not currently laid out, in which case focus is left unchanged.
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(((Ref.IntRef) this.argument).element);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                    return;
                }
            case 27:
                {
                    CatalogActivity.Companion companion = CatalogActivity.Companion;
                    String key = ((Category) this.argument).key;
                    // Looks up the category's view by key and focuses it only if it exists and is
                    // not already focused.
                    View target = ((CatalogActivity) this.owner).findCategoryView(key);
                    if (target != null && !target.hasFocus()) {
                        target.requestFocus();
                    }
                    return;
                }
            case 28:
                // The view changes only while the activity still has no catalog data, so a late
                // post does not alter it once data has arrived.
                if (((CatalogActivity) this.owner).catalogData == null) {
                    ((View) this.argument).setVisibility(0);
                }
                return;
            default:
                {
                    // Reselects the controller's last committed category on the catalog activity,
                    // and does nothing when no key has been committed.
                    String committedKey = ((CategoryController) this.owner).lastCommittedKey;
                    if (committedKey != null) {
                        CatalogActivity.Companion companion = CatalogActivity.Companion;
                        ((CatalogActivity) this.argument).selectCategory(committedKey);
                    }
                    return;
                }
        }
    }
}
