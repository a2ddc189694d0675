/*
 * Callback bodies for actions on one ChannelGroup, chosen by caseIndex: starting an animated move
 * of the group in the list, guarding a channel load with a PIN or confirm dialog, loading its
 * channels, marking it as the pending selection, and launching removal coroutines. Cases 1 and 2
 * chain together: case 1 builds a case-2 instance and hands it to the PIN guard or the dialog, so
 * the load runs only when that step invokes it. Every branch returns Unit.INSTANCE.
 */
package app.guide;

import adapter.ToastHelper;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.R;
import app.zalleno.ui.home.HomeActivity;

import dialogs.ConfirmDialog;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.dralebex.PinHelper;

import format.DateFormatterFactory;


// Group selection/action listeners for HomeActivity.
public final class HomeGroupSelectAction implements Function0<Object> {

    public final int caseIndex;
    public final HomeActivity activity;
    /**
     * The group this action works on. It is matched against the activity's groups by key, not by
     * reference.
     */
    public final ChannelGroup category;

    public HomeGroupSelectAction(HomeActivity activity, ChannelGroup category, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        Object result = Unit.INSTANCE;
        HomeActivity a = activity;
        ChannelGroup cat = category;
        switch (caseIndex) {
            case 0: {
                Number it = null;
                int index = 0;
                for (Iterator i = a.groups.iterator(); i.hasNext(); index++) {
                    // The first group whose key equals cat.key wins, so with duplicate keys the
                    // earliest index is used. If no key matches, it stays null and case 0 does
                    // nothing.
                    if (Intrinsics.areEqual(((ChannelGroup)i.next()).key, cat.key)) {
                        it = Integer.valueOf(index);
                        break;
                    }
                }
                if (it != null) {
                    int pos = it.intValue();
                    // activeSearch holds the key of the group being moved, so a second move can't
                    // start while it is set. The move also requires the groups view.
                    if (a.activeSearch == null && a.viewMode == ViewMode.GROUPS) {
                        if (!a.isGuideItemPlayable(pos))
                            ToastHelper.show(a, R.string.catchup_unavailable);
                        else {
                            IpmRepository na = a.groupsAdapter;
                            ((HomeActivity) na.activity).uiHandler.removeCallbacks((Runnable) na.pendingRunnable);
                            a.activeSearch = ((ChannelGroup)a.groups.get(pos)).key;
                            RecyclerView list = a.groupsList;
                            // A fresh animator with 170 ms moves and no change animations.
                            // HomeDeferredAction case 11 removes it again once activeSearch is
                            // null.
                            androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
                            itemAnimator.setMoveDuration(170L);
                            itemAnimator.setSupportsChangeAnimations(false);
                            list.setItemAnimator(itemAnimator);
                            na.adapter.notifyMove(pos, 1, "moving");
                            // The earlier slide is cancelled so that only one infinite animator
                            // drives the update listener.
                            ValueAnimator previous = a.slideAnimator;
                            if (previous != null) {
                                previous.cancel();
                            }
                            // Swings between -1 and 1, 240 ms each way, forever, until cancelled.
                            // It is stored in slideAnimator so the next move can cancel it.
                            ValueAnimator animator2 = ValueAnimator.ofFloat(-1f, 1f);
                            animator2.setDuration(240);
                            animator2.setRepeatMode(ValueAnimator.REVERSE);
                            animator2.setRepeatCount(ValueAnimator.INFINITE);
                            animator2.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator2.addUpdateListener(new HomeAnimatorListener(a, 2));
                            animator2.start();
                            a.slideAnimator = animator2;
                            ToastHelper.show(a, R.string.swapping_move);
                        }
                    }
                }
                break;
            }
            case 1: {
                HomeActivity b = a;
                HomeGroupSelectAction onConfirmed = new HomeGroupSelectAction(b, cat, 2);
                // With a PIN enabled, the guard is handed onConfirmed. Otherwise a confirmation
                // dialog is handed onConfirmed.
                if (PinHelper.INSTANCE.isPinEnabled()) {
                    PinHelper.INSTANCE.guardPin(b, (Function0) onConfirmed, (Function0) new DateFormatterFactory(12));
                } else {
                    String message = b.getString(R.string.confirm_pin_title);
                    ConfirmDialog.show(ConfirmDialog.INSTANCE, b, message, false, onConfirmed, null, 48);
                }
                break;
            }
            case 2:
                // Launched in the activity's lifecycle scope, so the load is cancelled if the
                // activity is destroyed.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelsLoadJob(a, cat, null));
                break;
            case 3:
                // The key is stored even when no favoritesState exists yet. It stays set for a
                // later apply.
                a.pendingSelectionId = cat.key;
                Snapshot uiState = a.favoritesState;
                if (uiState == null) break;
                a.applyGuideData(uiState);
                break;
            case 4:
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ListRemovalCoroutine(a, cat, null));
                break;
            default:
                // Any caseIndex above 4 launches the collection removal; case 4 launches the list
                // removal.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(a), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CollectionRemovalCoroutine(a, cat, null));
                break;
        }
        return result;
    }
}
