/*
 * Routes each value emitted to one flow collector to one of several screens or services, choosing
 * the branch by the integer given at construction. The target object is stored untyped and cast
 * inside emit to the type its branch expects, so the integer and the object must be paired
 * correctly. Most branches update UI or manager state and return Unit. The forwarding and
 * refreshing branches pass COROUTINE_SUSPENDED back when their call suspends, and the fallback
 * branch captures the value and aborts the flow. The recordings branch regroups recordings and
 * rules into sectioned rows, diffs them against the previous rows, then refreshes buttons and
 * storage text.
 */
package L;

import app.zalleno.R;
import app.zalleno.ipm.IpmConfig;

import A0.ListPostRunnable;

import series.RecordingEntity;
import series.RecordingRuleEntity;

import app.zalleno.recording.RecordingManager;
import app.zalleno.recording.ScheduleComparator;
import app.zalleno.recording.StorageInfo;
import app.zalleno.recording.StorageType;

import app.episodes.EpisodeSyncObserver;

import app.maintenance.PlaylistRepository;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import app.zalleno.ui.ipm.HotelSectionActivity;
import app.zalleno.ui.ipm.WelcomeActivity;
import app.zalleno.ui.recordings.RecordingsActivity;
import app.zalleno.ui.vod.CatalogActivity;
import app.zalleno.ui.vod.SeriesDetailActivity;

import adapter.ChannelListPanel;

import app.dralebex.IconUtils;
import app.dralebex.PopupManager;
import app.dralebex.SoundPlayer;
import dralebex.WelcomeCompanion;

import vod.CatalogSnapshot;
import vod.SeriesAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import recordings.HeaderItem;
import recordings.OpenDayResult;
import recordings.OpenItemResult;
import recordings.RecordingsDiffCallback;

import kotlinx.coroutines.flow.internal.AbortFlowException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.FlowCollector;

import androidx.recyclerview.widget.DiffUtil;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActionHandler implements FlowCollector {
    /**
     * Picks the branch of emit and fixes which type this$0 must have: for example, 7 expects a
     * RecordingsActivity and 9 a SeriesDetailActivity.
     */
    public final int switching_field;
    /**
     * The branch target, which may be a producer scope, repository, panel, activity, manager or
     * Ref holder depending on switching_field; it is held as Object and cast on each emission.
     */
    public final Object this$0;

    /**
     * Nothing checks that the selector and target belong together, so a mismatched pair fails with
     * a ClassCastException on the first emission.
     */
    public ActionHandler(int i, Object obj) {
        this.switching_field = i;
        this.this$0 = obj;
    }

    /**
     * Runs the branch picked by switching_field for each value. It returns Unit when done, returns
     * the suspension sentinel when a forwarded call suspended, or throws in the default branch.
     */
    @Override // x3.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Suspending calls below are compared against this sentinel; returning it tells the caller
        // that the collector suspended rather than finished.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.this$0;
        switch (this.switching_field) {
            case 0:
                // Forwards the value into the producer's channel; when send suspends, the sentinel
                // is passed upward unchanged instead of Unit.
                Object update = ((ProducerScope) obj2).send(obj, continuation);
                return update == coroutineSingletons ? update : unit;
            case 2:
                // The emitted value itself is ignored; each emission only triggers a playlist
                // refresh.
                Object refreshed = ((PlaylistRepository) obj2).refreshPlaylists(continuation);
                return refreshed == coroutineSingletons ? refreshed : unit;
            case 3:
                ChannelListPanel hotelColumnView = (ChannelListPanel) obj2;
                // The flag is stored before redrawing so showHintText reads the new value.
                hotelColumnView.showHint = ((Boolean) obj).booleanValue();
                hotelColumnView.showHintText();
                return unit;
            case 4:
                IpmConfig ipmConfig = (IpmConfig) obj;
                IconUtils companion = HotelSectionActivity.Companion;
                HotelSectionActivity hotelSectionActivity = (HotelSectionActivity) obj2;
                // A null config, or one that isConfigValid rejects, closes the screen; only an
                // accepted config is applied.
                if (ipmConfig != null && hotelSectionActivity.isConfigValid(ipmConfig)) {
                    hotelSectionActivity.applyConfig(ipmConfig);
                } else {
                    hotelSectionActivity.finish();
                }
                return unit;
            case 5:
                IpmConfig ipmConfig2 = (IpmConfig) obj;
                PopupManager popupManager = (PopupManager) obj2;
                List list = CollectionsKt.emptyList();
                // Popups come through only when the app's settings report it paired and the config
                // carries a non-null popup list. Every other case yields the empty list, which
                // clears earlier popups.
                if (popupManager.app.getSettings().isPaired() && ipmConfig2 != null) {
                    List list2 = ipmConfig2.popups;
                    if (list2 != null) {
                        list = list2;
                    }
                }
                // The list is kept whether or not an activity is attached, but state events are
                // dispatched only while one is.
                popupManager.pendingPopups = list;
                if (popupManager.activity != null) {
                    popupManager.handleEvents(popupManager.getState().setPopups(list));
                }
                return unit;
            case 6:
                IpmConfig ipmConfig3 = (IpmConfig) obj;
                WelcomeActivity welcomeActivity = (WelcomeActivity) obj2;
                // A null config ends the welcome screen instead of binding data.
                if (ipmConfig3 == null) {
                    welcomeActivity.finish();
                } else {
                    WelcomeCompanion companion2 = WelcomeActivity.Companion;
                    welcomeActivity.getClass();
                    welcomeActivity.bindWelcomeData(ipmConfig3);
                    // Without welcome music in the new config, any track the player is already
                    // playing is stopped.
                    if (ipmConfig3.welcomeMusic == null) {
                        ((SoundPlayer) welcomeActivity.musicPlayer.getValue()).stop();
                    }
                }
                return unit;
            case 7:
                // The pair carries all recordings first and all recording rules second.
                Pair pair = (Pair) obj;
                List list3 = (List) pair.getFirst();
                List list4 = (List) pair.getSecond();
                RecordingsActivity recordingsActivity = (RecordingsActivity) obj2;
                recordingsActivity.getClass();
                // The timestamp is taken once so every isCompleted check below judges all
                // recordings against the same instant.
                long currentTimeMillis = System.currentTimeMillis();
                recordingsActivity.recordings = list3;
                // Drops selected IDs whose recordings are absent from the new list, so the
                // selection only holds IDs still present.
                AbstractCollection abstractCollection = recordingsActivity.selected;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                Iterator it = list3.iterator();
                while (it.hasNext()) {
                    arrayList.add(Long.valueOf(((RecordingEntity) it.next()).id));
                }
                abstractCollection.retainAll(CollectionsKt.toSet(arrayList));
                // The active section holds recordings whose status is exactly "recording".
                ArrayList arrayList2 = new ArrayList();
                for (Object obj3 : list3) {
                    if (Intrinsics.areEqual(((RecordingEntity) obj3).status, "recording")) {
                        arrayList2.add(obj3);
                    }
                }
                // Scheduled recordings, plus failed ones that did not complete
                ArrayList arrayList3 = new ArrayList();
                for (Object obj4 : list3) {
                    RecordingEntity recordingEntity = (RecordingEntity) obj4;
                    // Statuses other than "scheduled" and "failed" never reach this section.
                    if (!Intrinsics.areEqual(recordingEntity.status, "scheduled")) {
                        if (!Intrinsics.areEqual(recordingEntity.status, "failed")) {
                            continue;
                        }
                        RecordingsActivity.getRecordingStore().getClass();
                        if (RecordingManager.isCompleted(recordingEntity, currentTimeMillis)) {
                            continue;
                        }
                    }
                    arrayList3.add(obj4);
                }
                // The completed section is decided by isCompleted alone, whatever the status, and
                // is then sorted with ScheduleComparator.
                ArrayList arrayList4 = new ArrayList();
                for (Object obj5 : list3) {
                    RecordingEntity recordingEntity2 = (RecordingEntity) obj5;
                    RecordingsActivity.getRecordingStore().getClass();
                    if (RecordingManager.isCompleted(recordingEntity2, currentTimeMillis)) {
                        arrayList4.add(obj5);
                    }
                }
                List list5 = CollectionsKt.sortedWith(arrayList4, new ScheduleComparator(12));
                // The previous rows are read before latestResult is replaced below, so the diff at
                // the end can compare the old rows against the new ones.
                Object obj6 = recordingsActivity.latestResult;
                // Sections are appended in a fixed order: active, scheduled, completed, rules. A
                // header is added only when its section has entries, so an empty section leaves no
                // header.
                List listBuilder = CollectionsKt.createListBuilder();
                if (!arrayList2.isEmpty()) {
                    String string = recordingsActivity.getString(R.string.recordings_section_active);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    listBuilder.add(new HeaderItem(string));
                    for (Object obj7 : arrayList2) {
                        listBuilder.add(new OpenItemResult((RecordingEntity) obj7));
                    }
                }
                if (!arrayList3.isEmpty()) {
                    String string2 = recordingsActivity.getString(R.string.recordings_section_scheduled);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    listBuilder.add(new HeaderItem(string2));
                    for (Object obj8 : arrayList3) {
                        listBuilder.add(new OpenItemResult((RecordingEntity) obj8));
                    }
                }
                if (!list5.isEmpty()) {
                    String string3 = recordingsActivity.getString(R.string.recordings_section_completed);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    listBuilder.add(new HeaderItem(string3));
                    for (Object obj9 : list5) {
                        listBuilder.add(new OpenItemResult((RecordingEntity) obj9));
                    }
                }
                if (!list4.isEmpty()) {
                    String string4 = recordingsActivity.getString(R.string.recordings_section_rules);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    listBuilder.add(new HeaderItem(string4));
                    for (Object obj10 : list4) {
                        RecordingRuleEntity recordingRuleEntity = (RecordingRuleEntity) obj10;
                        // Number of scheduled recordings created by this rule
                        int i2;
                        // Only rows whose ruleId is non-null and equal to the rule's id, and whose
                        // status is "scheduled", are counted. For example, three rows with this
                        // rule's id, one of them "failed", give a count of 2.
                        if (list3.isEmpty()) {
                            i2 = 0;
                        } else {
                            Iterator it2 = list3.iterator();
                            i2 = 0;
                            while (it2.hasNext()) {
                                RecordingEntity recordingEntity3 = (RecordingEntity) it2.next();
                                Long ruleId = recordingEntity3.ruleId;
                                long ruleIdValue = recordingRuleEntity.id;
                                // The count is incremented inside the condition;
                                // throwCountOverflow runs only if the increment wraps past
                                // Integer.MAX_VALUE.
                                if (ruleId != null && ruleId.longValue() == ruleIdValue && Intrinsics.areEqual(recordingEntity3.status, "scheduled") && ++i2 < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        listBuilder.add(new OpenDayResult(recordingRuleEntity, i2));
                    }
                }
                List built = CollectionsKt.build(listBuilder);
                recordingsActivity.latestResult = built;
                View view = recordingsActivity.empty;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                // Visibility values 0 and 8 are View.VISIBLE and View.GONE. The empty placeholder
                // shows only when no section produced any row.
                boolean isEmpty = built.isEmpty();
                // The select button defaults to GONE, so an empty list, or one holding only
                // running recordings, hides it.
                int i3 = 8;
                view.setVisibility(isEmpty ? 0 : 8);
                View view2 = recordingsActivity.deleteAllBtn;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
                    throw null;
                }
                // Delete-all stays visible while selection mode is on, even when no completed
                // recordings remain.
                view2.setVisibility((list5.isEmpty() && !recordingsActivity.selecting) ? 8 : 0);
                View view3 = recordingsActivity.selectBtn;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
                    throw null;
                }
                // Selection is only offered when something besides running recordings exists
                if (!list3.isEmpty()) {
                    Iterator it3 = list3.iterator();
                    while (it3.hasNext()) {
                        if (!Intrinsics.areEqual(((RecordingEntity) it3.next()).status, "recording")) {
                            i3 = 0;
                            break;
                        }
                    }
                }
                view3.setVisibility(i3);
                // Selection mode is switched off once every remaining recording is running, since
                // none of them is selectable.
                if (recordingsActivity.selecting) {
                    boolean hasSelectable = false;
                    if (!list3.isEmpty()) {
                        Iterator it4 = list3.iterator();
                        while (it4.hasNext()) {
                            if (!Intrinsics.areEqual(((RecordingEntity) it4.next()).status, "recording")) {
                                hasSelectable = true;
                                break;
                            }
                        }
                    }
                    if (!hasSelectable) {
                        recordingsActivity.setSelecting(false);
                    }
                }
                // Diffs the previous rows against the new result and sends only the changed items
                // to the adapter.
                DiffUtil.calculateDiff(new RecordingsDiffCallback((List) obj6, recordingsActivity)).dispatchUpdatesTo(recordingsActivity.adapter);
                RecordingManager recordingManager = RecordingsActivity.getRecordingStore();
                Iterable iterable = recordingsActivity.recordings;
                recordingManager.getClass();
                Intrinsics.checkNotNullParameter(iterable, "rows");
                // USB figures exist only when a USB directory is returned; internal storage is
                // queried from the app's files directory on every emission.
                File usbDir = recordingManager.usbStorageDir();
                StorageInfo storageInfo;
                if (usbDir != null) {
                    storageInfo = RecordingManager.storageInfo(StorageType.USB, usbDir);
                } else {
                    storageInfo = null;
                }
                StorageType storageType = StorageType.INTERNAL;
                File filesDir = recordingManager.context.getFilesDir();
                Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
                StorageInfo storageInfo2 = RecordingManager.storageInfo(storageType, filesDir);
                // Missing internal info falls back to 0 bytes. For USB only the available size
                // falls back to 0, while a missing total drops the USB part entirely.
                Long l2 = storageInfo != null ? storageInfo.availableBytes : null;
                Number number = storageInfo != null ? storageInfo.totalBytes : null;
                long j2 = 0L;
                long j3 = storageInfo2 != null ? storageInfo2.availableBytes : 0L;
                long j4 = storageInfo2 != null ? storageInfo2.totalBytes : 0L;
                long j5 = 0L;
                // Used space is the sum of getSizeBytes over every recording in the new list,
                // whatever its status.
                for (Object obj11 : iterable) {
                    j5 += ((RecordingEntity) obj11).getSizeBytes();
                }
                TextView textView = recordingsActivity.storage;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("storage");
                    throw null;
                }
                String string5;
                if (number != null) {
                    long longValue = number.longValue();
                    string5 = recordingsActivity.getString(R.string.recordings_storage_usb,
                            Formatter.formatShortFileSize(recordingsActivity, l2 != null ? l2.longValue() : j2),
                            Formatter.formatShortFileSize(recordingsActivity, longValue));
                } else {
                    string5 = null;
                }
                // Nulls are filtered out before joining the parts with a spaced middle dot, and -1
                // puts no limit on the number of parts. Without USB the text therefore has two
                // parts: internal, then used.
                textView.setText(CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{string5,
                        recordingsActivity.getString(R.string.recordings_storage_internal, Formatter.formatShortFileSize(recordingsActivity, j3),
                        Formatter.formatShortFileSize(recordingsActivity, j4)),
                        recordingsActivity.getString(R.string.recordings_storage_used, Formatter.formatShortFileSize(recordingsActivity, j5))}), "  \u00b7  ",
                        "", "", -1, "...", null));
                recordingsActivity.refreshToolbar();
                // The flag limits this scroll to the first emission handled for this activity.
                // post defers the scroll so it runs later on the list's thread, not inside this
                // emission.
                if (!recordingsActivity.scrolledInitially) {
                    recordingsActivity.scrolledInitially = true;
                    View view4 = recordingsActivity.list;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    view4.post(new ListPostRunnable(21, recordingsActivity));
                }
                return unit;
            case 8:
                List list6 = (List) obj;
                CatalogActivity catalogActivity = (CatalogActivity) obj2;
                // An order equal to the current one changes nothing. A new order re-renders the
                // loaded snapshot only when no category holds focus and a snapshot exists.
                if (!Intrinsics.areEqual(list6, catalogActivity.getCategoryOrder())) {
                    catalogActivity.setCategoryOrder(list6);
                    if (catalogActivity.focusedCategory == null) {
                        CatalogSnapshot catalogSnapshot = catalogActivity.catalogData;
                        if (catalogSnapshot != null) {
                            catalogActivity.showSnapshot(catalogSnapshot);
                        }
                    }
                }
                return unit;
            case 9:
                Map map = (Map) obj;
                EpisodeSyncObserver.Companion companion3 = EpisodeSyncObserver.Companion;
                SeriesDetailActivity.Companion companion4 = SeriesDetailActivity.Companion;
                SeriesDetailActivity seriesDetailActivity = (SeriesDetailActivity) obj2;
                long seriesId = seriesDetailActivity.seriesId();
                long playlistId = seriesDetailActivity.playlistId();
                companion3.getClass();
                // Watched IDs are looked up under the key built from this screen's playlist and
                // series; a missing entry becomes an empty set, so nothing counts as watched.
                Set set = (Set) map.get(companion3.key(playlistId, seriesId));
                seriesDetailActivity.watchedEpisodeIds = set == null ? SetsKt.emptySet() : set;
                // Both adapters report their whole range as changed with no payload, so every
                // bound row is rebound.
                int size = ((List) seriesDetailActivity.episodeAdapter.getEpisodes()).size();
                seriesDetailActivity.episodeAdapter.notifyItemRangeChanged(0, size, null);
                SeriesAdapter seriesAdapter = seriesDetailActivity.seasonAdapter;
                int itemCount = seriesAdapter.getItemCount();
                seriesAdapter.notifyItemRangeChanged(0, itemCount, null);
                return unit;
            // Any other selector stores the value in the shared Ref holder, then throws
            // AbortFlowException carrying this collector. Collection therefore stops after one
            // value, and the value stays available in the holder.
            default:
                ((Ref.ObjectRef) obj2).element = obj;
                throw new AbortFlowException(this);
        }
    }
}
