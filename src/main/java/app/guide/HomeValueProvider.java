/*
 * Function0 whose caseIndex picks one of 21 branches on a HomeActivity. Some build and return
 * values: a time format, a list of views, a pixel size, tinted and sized drawables, the channels
 * of the "all" group, and a gate check. Others run cleanup or UI steps and return Unit. Cases 12,
 * 15 and 16 form a start-up chain: 12 launches the changelog prompt with a case-15 follow-up, 15
 * shows the telemetry dialog or skips it, and 16 marks pendingFinish and refreshes the guide
 * items.
 */
package app.guide;

import actions.IndexedClickListener;

import adapter.ActivityClickListener;
import adapter.ChangelogPromptCoroutine;
import adapter.DismissAction;
import adapter.ThemeColors;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.zalleno.ZalleNoApp;
import app.zalleno.R;
import app.zalleno.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import series.ChannelWithNow;

import format.DateFormatterFactory;

import startup.AppInstanceHolder;

// Lazy-value providers and cleanup callbacks for HomeActivity.
public final class HomeValueProvider implements Function0<Object> {

    public final int caseIndex;
    public final HomeActivity activity;

    public HomeValueProvider(HomeActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        HomeActivity a = activity;
        switch (caseIndex) {
            case 0:
                // Hides and clears the frozen preview, resetting alpha so the next show starts
                // fully opaque.
                a.previewFreeze.setVisibility(View.GONE);
                a.previewFreeze.setImageDrawable(null);
                a.previewFreeze.setAlpha(1f);
                break;
            case 1:
                // Follows the device's 12/24-hour setting.
                return DateFormat.getTimeFormat(a);
            case 2:
                return kotlin.collections.CollectionsKt.listOf(new View[] { a.guideRoot, a.nowDot, a.findViewById(R.id.timeCaption), a.groupsList });
            case 3:
                // 8 dp in pixels, returned boxed as a Float.
                return (float) a.dpToPx(8);
            case 4:
                Drawable cloudIcon = a.getDrawable(R.drawable.ic_cloud_off);
                // Fails if the resource is missing. mutate() keeps the tint from changing other
                // users of the same drawable.
                Intrinsics.checkNotNull(cloudIcon);
                cloudIcon = cloudIcon.mutate();
                cloudIcon.setTint(a.getColor(R.color.ot_text_ghost));
                // Bounds are set explicitly because a drawable draws nothing until it has them;
                // here it is 20 dp square.
                cloudIcon.setBounds(0, 0, a.dpToPx(20), a.dpToPx(20));
                return cloudIcon;
            case 5:
                return a.getTintedDrawable(R.drawable.ic_arrow_back);
            case 6:
                return a.getTintedDrawable(R.drawable.ic_help_outline);
            case 7:
                return a.getTintedDrawable(R.drawable.ic_calendar);
            case 8:
                a.channelMap = null;
                a.active = false;
                break;
            case 9:
                // Acts only while the guide is shown. INVISIBLE keeps its layout space while
                // playback opens.
                if (a.guideVisible) {
                    a.guideRoot.setVisibility(View.INVISIBLE);
                    a.openPlayback();
                }
                break;
            case 10: {
                ChannelGroup allGroup = null;
                // The first group keyed "all" is used. The result is null if there is none or its
                // channels are null.
                for (ChannelGroup g : a.groups) { if (Intrinsics.areEqual(g.key, "all")) { allGroup = g; break; } }
                List res = null;
                if (allGroup != null) {
                    Iterable list = allGroup.channels;
                    if (list != null) {
                        // The capacity comes from the source size, or 10 when the size is unknown.
                        // The result holds each entry's channel, in order.
                        res = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (Iterator it = list.iterator(); it.hasNext();)
                            res.add(((ChannelWithNow)it.next()).channel);
                    }
                }
                return res;
            }
            case 11:
                // True while the gate is not active.
                return !a.gate.active;
            case 12: {
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(a);
                HomeValueProvider next = new HomeValueProvider(a, 15);
                // The prompt runs in the lifecycle scope and receives both the scope and the
                // case-15 follow-up.
                kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChangelogPromptCoroutine(a, next, scope, null));
                break;
            }
            case 13:
                a.setViewMode(ViewMode.GROUPS);
                break;
            case 14:
                if (!a.isFinishing()) {
                    a.refreshGuideItems();
                    if (a.pendingPlayback) {
                        // The store is loaded only when playback is pending, and only if the
                        // activity isn't finishing.
                        AppInstanceHolder.getInstance().getStore().load(a);
                    }
                }
                break;
            case 15: {
                HomeValueProvider finish = new HomeValueProvider(a, 16);
                ZalleNoApp app = AppInstanceHolder.getInstance();
                // The prompt is only shown while the "asked" preference is unset.
                if (app.getSettings().isEnabled() && !app.getStore().prefs.getBoolean("asked", false) && !a.isFinishing()) {
                    // Not cancelable, so the user must choose one of the two buttons.
                    new AlertDialog.Builder(a).setTitle(R.string.telemetry_title).setMessage(R.string.telemetry_message).setCancelable(false)
                            .setPositiveButton(R.string.telemetry_yes, new ActivityClickListener(a, 1))
                            .setNegativeButton(R.string.telemetry_decline, new IndexedClickListener(7, app))
                            .setOnDismissListener(new DismissAction(4, finish)).show();
                } else {
                    finish.invoke();
                }
                break;
            }
            case 16: {
                a.pendingFinish = true;
                a.refreshGuideItems();
                break;
            }
            case 17: {
                a.updateFavoriteStates();
                // Runs the queued action once, then replaces it so the same action isn't run again
                // by the next case-17 call.
                a.pendingAction.invoke();
                a.pendingAction = new DateFormatterFactory(10);
                break;
            }
            case 18:
                return a.getTintedDrawable(R.drawable.ic_close);
            case 19: {
                Drawable searchIcon = a.getDrawable(R.drawable.ic_search);
                Intrinsics.checkNotNull(searchIcon);
                searchIcon = searchIcon.mutate();
                // Tinted with the theme color and sized 16 dp square.
                searchIcon.setTint(ThemeColors.getTintColor(a));
                searchIcon.setBounds(0, 0, a.dpToPx(16), a.dpToPx(16));
                return searchIcon;
            }
            default:
                // Any index above 19 lands here: a 16 dp check icon in the accent color.
                Drawable checkIcon = a.getDrawable(R.drawable.ic_check);
                Intrinsics.checkNotNull(checkIcon);
                checkIcon = checkIcon.mutate();
                checkIcon.setTint(a.getColor(R.color.ot_accent));
                checkIcon.setBounds(0, 0, a.dpToPx(16), a.dpToPx(16));
                return checkIcon;
        }
        return Unit.INSTANCE;
    }

    /** Continues the start-up chain (the changelog dialog's follow-up, case 15). */
    public final void dismiss() {
        // Runs whatever caseIndex this instance holds and discards the return value.
        invoke();
    }
}
