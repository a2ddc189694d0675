/*
 * Applies values collected from flows to a HomeActivity, and the kind fixed at construction picks
 * which update runs. Each emit works synchronously on the activity's fields and returns Unit
 * without suspending. Kind 0 stores a new channel list. Kind 1 trims the cached row map to the
 * visible guide rows and reloads those rows. Kind 2 refreshes the nav rail and theme and may
 * restart preview playback. Kind 4 refreshes the rail and reschedules. Kind 3 and every other kind
 * reschedule and show the selected channel's details.
 */
package app.guide;

import app.zalleno.ui.home.HomeActivity;

import adapter.ChannelListPanel;
import adapter.PlaybackManager;

import kotlin.coroutines.Continuation;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import app.zalleno.ipm.StorageUrlsKt;

import series.ChannelEntity;
import series.ChannelWithNow;
import series.Program;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;

import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Flow collectors that push updates into HomeActivity; the kind selects which update is applied.
 */
public final class HomeUpdateAction implements FlowCollector {
    public final HomeActivity activity;
    public final int kind;

    public HomeUpdateAction(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        Unit u = Unit.INSTANCE;
        HomeActivity ap = activity;
        switch (kind) {
            case 0: {
                List<ChannelEntity> newChannels = (List<ChannelEntity>) value;
                // A list equal to the current one is ignored, so re-emitting the same channels
                // does no work. A changed list rebuilds the guide from favoritesState only when no
                // search is active and a snapshot already exists.
                if (!Intrinsics.areEqual(newChannels, ap.channels)) {
                    ap.channels = newChannels;
                    if (ap.activeSearch == null) {
                        Snapshot gs = ap.favoritesState;
                        if (gs != null) ap.applyGuideData(gs);
                    }
                }
                return u;
            }
            case 1: {
                ViewGroup guideList = ap.guideList;
                HashMap cachedRows = ap.cachedRows;
                // With no guide list, no rows are on screen to match against, so every cached row
                // is dropped.
                if (guideList == null) {
                    cachedRows.clear();
                } else {
                    // Walks the attached child views. For example, six visible rows give indices 0
                    // to 5. Each view maps to its adapter position and then to a guide item. A
                    // view without a position reports -1, and getOrNull turns that, like any
                    // out-of-range index, into null, so the view is skipped.
                    IntRange childIndices = RangesKt.until(0, guideList.getChildCount());
                    ArrayList mapped = new ArrayList();
                    Iterator iterator = childIndices.iterator();
                    while (((IntIterator) iterator).hasNext()) {
                        int index = ((IntIterator) iterator).nextInt();
                        List<ChannelWithNow> items = ap.guideItems;
                        ViewGroup guideList2 = ap.guideList;
                        ChannelWithNow item =
                                (ChannelWithNow) CollectionsKt.getOrNull(items, ((RecyclerView) guideList2).getChildAdapterPosition(guideList2.getChildAt(index)));
                        ChannelEntity channel = item != null ? item.channel : null;
                        if (channel != null) mapped.add(channel);
                    }
                    HashSet keep = new HashSet();
                    for (ChannelEntity channel : (ArrayList<ChannelEntity>) mapped) {
                        keep.add(channel.id);
                    }
                    // Cache entries whose key is not the id of a visible channel are removed, so
                    // the cache only keeps rows on screen.
                    cachedRows.keySet().retainAll(keep);
                    ArrayList filtered = new ArrayList();
                    for (Object candidate : mapped) {
                        Object checkedCandidate = candidate;
                        String epgId = ((ChannelEntity) checkedCandidate).epgChannelId;
                        // Channels with a null, empty or whitespace-only EPG id stay in the cache
                        // but are not loaded.
                        if (epgId != null && !StringsKt.isBlank(epgId)) filtered.add(checkedCandidate);
                    }
                    Iterator loadIterator = ((ArrayList<ChannelEntity>) filtered).iterator();
                    while (loadIterator.hasNext()) {
                        ap.loadChannel((ChannelEntity) loadIterator.next());
                    }
                }
                return u;
            }
            case 2: {
                ChannelListPanel navRail = ap.navRail;
                navRail.bindHotelImage();
                ChannelListPanel navRail2 = ap.navRail;
                navRail2.refreshIfChanged();
                ap.applyTheme();
                ChannelEntity pending = ap.pendingChannel;
                // Preview playback restarts only when three things hold: isBeforeCutoff accepts
                // the pending channel, PlaybackManager.startPosition equals that channel's id
                // boxed as a Long, and the preview view already has a player.
                if (StorageUrlsKt.isBeforeCutoff(pending)
                        && Intrinsics.areEqual(PlaybackManager.startPosition, (Object) (ap.pendingChannel != null ? new Long(ap.pendingChannel.id) : null))) {
                    PlayerView previewPlayer = ap.previewView;
                    if (previewPlayer.getPlayer() != null) {
                        ChannelEntity channel = ap.pendingChannel;
                        if (channel != null) PlaybackManager.playChannel(channel, true);
                    }
                }
                return u;
            }
            case 3: {
                // Refresh is scheduled first. A selectedIndex outside guideItems makes getOrNull
                // return null, so no details are shown.
                ap.scheduleRefresh();
                List<ChannelWithNow> items = ap.guideItems;
                ChannelWithNow item =
                        (ChannelWithNow) CollectionsKt.getOrNull(items, ap.selectedIndex);
                if (item != null) {
                    Program now = ap.currentWindow;
                    ap.showChannelDetails(item.channel, now);
                }
                return u;
            }
            case 4: {
                ChannelListPanel navRail = ap.navRail;
                navRail.refreshIfChanged();
                ap.scheduleRefresh();
                return u;
            }
            // Same steps as kind 3. Kinds below 0 or above 4 also land here.
            default: {
                ap.scheduleRefresh();
                List<ChannelWithNow> items = ap.guideItems;
                ChannelWithNow item =
                        (ChannelWithNow) CollectionsKt.getOrNull(items, ap.selectedIndex);
                if (item != null) {
                    Program now = ap.currentWindow;
                    ap.showChannelDetails(item.channel, now);
                }
                return u;
            }
        }
    }
}
