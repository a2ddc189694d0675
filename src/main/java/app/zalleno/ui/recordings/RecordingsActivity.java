/*
 * Drives the recordings screen: a vertical list whose RecordingsObserveTask is launched in
 * onCreate, a title, a storage footer and two buttons that change meaning between normal and
 * selection mode. Static helpers turn a recording into a one-line description, a failure reason
 * into a label and each list entry into a stable id. showOptions and showErrorOptions build option
 * dialogs whose choices run through RecordingsActionSupplier and RecordingItemActionSupplier.
 * Selection state lives in selecting and selected, and setSelecting and updateSelectionUi keep the
 * rows and both buttons in step with it.
 */
package app.zalleno.ui.recordings;

import kotlin.NoWhenBranchMatchedException;

import java.util.Locale;

import kotlin.Pair;
import kotlin.Lazy;

import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import adapter.BaseActivity;
import adapter.ContentAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.R;
import app.zalleno.ZalleNoApp;
import app.zalleno.recording.RecordingManager;

import recordings.HeaderItem;
import recordings.OpenDayResult;
import recordings.OpenItemResult;
import recordings.RecordingItemActionSupplier;
import recordings.RecordingsActionSupplier;
import recordings.RecordingsCompanion;
import recordings.RecordingsMenuClickListener;
import recordings.RecordingsObserveTask;
import recordings.RecordingsSupplier;
import recordings.ActionResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;


import series.RecordingEntity;
import series.RecordingRuleEntity;

import startup.AppInstanceHolder;

import util.ComparisonUtils;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;

public final class RecordingsActivity extends BaseActivity {
    private static final RecordingsCompanion Companion = new RecordingsCompanion();
    /**
     * The list's adapter; setSelecting calls notifyDataSetChanged on it so every row redraws with
     * or without its selection state.
     */
    public final ContentAdapter adapter = new ContentAdapter(4, this);
    public RecyclerView list;
    public TextView headerView;
    public TextView footerView;
    public TextView selectBtn;
    public TextView deleteAllBtn;
    public boolean selecting;
    public List<ActionResult> latestResult = (List) EmptyList.INSTANCE;
    /**
     * Scanned by setSelecting to decide whether the delete-all button shows; it starts empty,
     * which hides that button.
     */
    public List recordings = EmptyList.INSTANCE;
    public boolean refreshing;
    /**
     * Chosen entries kept in insertion order. Its size labels the delete-selected button, and it
     * is cleared whenever selection mode ends.
     */
    public final LinkedHashSet selected = new LinkedHashSet();
    /**
     * Built by RecordingsSupplier on first use; describeRecording formats the shown start time
     * with it.
     */
    public final Lazy<DateFormat> timeFormat = kotlin.LazyKt.lazy(new RecordingsSupplier(this, 0));
    /**
     * The locale's best pattern for weekday, day and abbreviated month; the locale is read when
     * the formatter is first used.
     */
    public final Lazy dateFormat = kotlin.LazyKt.lazy(() -> new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM"), Locale.getDefault()));
    /**
     * Full weekday name in the default locale, created on first use.
     */
    public final Lazy<SimpleDateFormat> lazyHelper = kotlin.LazyKt.lazy(() -> new SimpleDateFormat("EEEE", Locale.getDefault()));
    public static final int defaultFlag = 0;
    /** The storage line (the footer) and the empty-list message, which the list update fills. */
    public TextView storage;
    public View empty;
    /** Set once the list has had its first scroll (ActionHandler kind 7), so it happens only once. */
    public boolean scrolledInitially;

    /**
     * Converts dp to pixels and truncates toward zero: 16 dp at density 2.75 gives 44.0, so 44; 3
     * dp at density 1.5 gives 4.5, so 4.
     */
    public static final int scaleDp(RecordingsActivity recordingsActivity, int i) {
        return (int) (i * recordingsActivity.getResources().getDisplayMetrics().density);
    }

    // Headers get negative ids; the last kind of entry is offset by 2^40 to stay apart from plain recording ids
    public static final long stableId(RecordingsActivity recordingsActivity, ActionResult actionResult) {
        recordingsActivity.getClass();
        if (actionResult instanceof HeaderItem) {
            // Masking the hash with 4294967295 gives 0 to 4,294,967,295, so header ids run from -1
            // down to -4,294,967,296 and never meet the non-negative ids. For example, hashCode -1
            // masks to 4,294,967,295 and yields -4,294,967,296. Headers with equal text share an
            // id.
            return -1 - (((HeaderItem) actionResult).text.hashCode() & 4294967295L);
        }
        if (actionResult instanceof OpenItemResult) {
            return ((OpenItemResult) actionResult).recording.id;
        }
        if (actionResult instanceof OpenDayResult) {
            // Rule id 5 gives 1,099,511,627,781.
            return 1099511627776L + ((OpenDayResult) actionResult).rule.id;
        }
        // Any other ActionResult subtype fails here.
        throw new NoWhenBranchMatchedException();
    }

    public static final String describeRecording(RecordingsActivity recordingsActivity, RecordingEntity recordingEntity) {
        Long endedAt = recordingEntity.endedAt;
        if (endedAt == null) {
            // A recording still running is measured up to now
            endedAt = System.currentTimeMillis();
            // Other statuses with no end time leave endedAt null, so the scheduled span is used
            // below.
            if (!Intrinsics.areEqual(recordingEntity.status, "recording")) {
                endedAt = null;
            }
        }
        long start = recordingEntity.start;
        Long startedAt = recordingEntity.startedAt;
        // The actual span is used when both actual ends are known; otherwise the span is scheduled
        // stop minus scheduled start.
        long duration = startedAt != null && endedAt != null ? endedAt.longValue() - startedAt.longValue() : recordingEntity.stop - start;
        long shownStart = startedAt != null ? startedAt.longValue() : start;
        // The date comes from the scheduled start, but the time shows the actual start when there
        // is one.
        String when = ((SimpleDateFormat) recordingsActivity.dateFormat.getValue()).format(new Date(start)) + ", "
                + ((DateFormat) recordingsActivity.timeFormat.getValue()).format(new Date(shownStart));
        // Whole minutes, never below one: 30 s gives 0, raised to 1, so "1 min". For 95 min, 95 /
        // 60 = 1 and 95 % 60 = 35, giving "1 h 35"; 5 minutes over the hour pads to "05".
        long minutes = RangesKt.coerceAtLeast(duration / 60000, 1L);
        String length;
        if (minutes < 60L) {
            length = minutes + " min";
        } else {
            long hour = 60;
            length = minutes / hour + " h " + String.format("%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes % hour)}, 1));
        }
        long bytes = recordingEntity.bytes;
        // The size is left out when no bytes are recorded.
        String size = bytes > 0L ? Formatter.formatShortFileSize(recordingsActivity, bytes) : null;
        // filterNotNull drops a missing channel name or size, and the remaining parts are joined
        // with a spaced middle dot; limit -1 means nothing is truncated.
        return CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{recordingEntity.channelName, when, length, size}), "  \u00b7  ", "", "", -1, "...", null);
    }

    /** The recording store the list rows read (set when the screen is created). */
    public static RecordingManager manager;

    /**
     * These instance methods forward to the static helpers and getReasonText, so callers holding
     * the activity need not pass it in.
     */
    public final long stableId(ActionResult actionResult) {
        return stableId(this, actionResult);
    }

    public final String describeRecording(RecordingEntity recordingEntity) {
        return describeRecording(this, recordingEntity);
    }

    public final String reasonLabel(String reason) {
        return getReasonText(reason);
    }

    public final int dp(int i) {
        return scaleDp(this, i);
    }

    /**
     * The same app-wide RecordingManager that the player's onStop uses to save resume points.
     */
    public static RecordingManager getRecordingStore() {
        ZalleNoApp.Companion.getClass();
        return AppInstanceHolder.getInstance().getScheduleRepository();
    }

    public static void openPlayer(RecordingsActivity recordingsActivity, RecordingEntity recordingEntity) {
        recordingsActivity.getClass();
        // The id goes into the extra that RecordingPlayerActivity reads in onStart; extra_live is
        // set to false.
        recordingsActivity.startActivity(new Intent(recordingsActivity, RecordingPlayerActivity.class).putExtra("extra_recording_id", recordingEntity.id).putExtra("extra_live", false));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned before the layout and the list task, so the store is set by the time rows are
        // bound.
        manager = getRecordingStore();
        setContentView(R.layout.activity_recordings);
        this.list = (RecyclerView) findViewById(R.id.recordings_list);
        this.headerView = (TextView) findViewById(R.id.recordings_title);
        this.footerView = (TextView) findViewById(R.id.recordings_footer);
        this.selectBtn = (TextView) findViewById(R.id.recordings_select);
        this.deleteAllBtn = (TextView) findViewById(R.id.recordings_delete);
        // The storage line and the footer are the same view.
        this.storage = this.footerView;
        this.empty = findViewById(R.id.recordings_empty);
        RecyclerView recyclerView = this.list;
        if (recyclerView == null) {
            // Throws like a Kotlin lateinit read if the layout lacked the list.
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        RecyclerView recyclerView2 = this.list;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        recyclerView2.setAdapter(this.adapter);
        RecyclerView recyclerView3 = this.list;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("list");
            throw null;
        }
        // With no item animator, list updates appear without change animations.
        recyclerView3.setItemAnimator(null);
        TextView textView = this.selectBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
            throw null;
        }
        // Listener kind 0 goes on the select button and kind 1 on delete-all; updateSelectionUi
        // changes what both buttons show in each mode.
        textView.setOnClickListener(new RecordingsMenuClickListener(this, 0));
        TextView textView2 = this.deleteAllBtn;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
            throw null;
        }
        textView2.setOnClickListener(new RecordingsMenuClickListener(this, 1));
        // Runs in the lifecycle scope, so it is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecordingsObserveTask(this, null));
    }

    public final void showOptions(RecordingEntity recordingEntity) {
        ArrayList arrayList = new ArrayList();
        // A running recording gets watch and stop here, then delete from the check below, in that
        // order.
        if (Intrinsics.areEqual(recordingEntity.status, "recording")) {
            String string = getString(R.string.recording_action_watch);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            arrayList.add(new Pair(string, new RecordingsActionSupplier(this, recordingEntity, 6)));
            arrayList.add(new Pair(getString(R.string.recording_action_stop), new RecordingsActionSupplier(this, recordingEntity, 7)));
        } else if (Intrinsics.areEqual(recordingEntity.status, "scheduled") || !RecordingManager.isResolved(recordingEntity, System.currentTimeMillis())) {
            String string2 = getString(R.string.recording_action_cancel);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            arrayList.add(new Pair(string2, new RecordingsActionSupplier(this, recordingEntity, 0)));
        } else {
            // A finished recording offers play only when bytes were written; delete is always
            // offered.
            if (recordingEntity.bytes > 0) {
                String string3 = getString(R.string.recording_action_play);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                arrayList.add(new Pair(string3, new RecordingsActionSupplier(this, recordingEntity, 1)));
            }
            String string4 = getString(R.string.recording_action_delete);
            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
            arrayList.add(new Pair(string4, new RecordingsActionSupplier(this, recordingEntity, 2)));
        }
        // Only the running case reaches this, so the other statuses get at most one delete entry.
        if (Intrinsics.areEqual(recordingEntity.status, "recording")) {
            String string5 = getString(R.string.recording_action_delete);
            Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
            arrayList.add(new Pair(string5, new RecordingsActionSupplier(this, recordingEntity, 3)));
        }
        // Each pair is a label and the action it runs; the dialog is titled with the recording's
        // title.
        ComparisonUtils.showDialog(this, recordingEntity.title, arrayList);
    }

    public final String getReasonText(String str) {
        // A null or unmatched reason keeps this fallback, so every input yields some text.
        int i = R.string.recording_reason_other;
        if (str != null) {
            switch (str) {
                case "interrupted":
                    i = R.string.recording_reason_interrupted;
                    break;
                case "storage":
                    i = R.string.recording_reason_storage;
                    break;
                case "format":
                    i = R.string.recording_reason_format;
                    break;
                case "missed":
                    i = R.string.recording_reason_missed;
                    break;
                case "protected":
                    i = R.string.recording_reason_protected;
                    break;
                case "conflict":
                    i = R.string.recording_reason_conflict;
                    break;
                case "usb":
                    i = R.string.recording_reason_usb;
                    break;
                case "late":
                    i = R.string.recording_reason_late;
                    break;
                case "user":
                    i = R.string.recording_reason_user;
                    break;
                case "channel":
                    i = R.string.recording_reason_channel;
                    break;
                case "skipped":
                    i = R.string.recording_reason_skipped;
                    break;
            }
        }
        String string = getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public final void showErrorOptions(RecordingRuleEntity recordingRuleEntity) {
        String string = getString(R.string.recording_rule_pause);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Indices 0 and 1 pick which rule action the supplier runs; pause is listed before remove.
        Pair idValuePair = new Pair(string, new RecordingItemActionSupplier(this, recordingRuleEntity, 0));
        String string2 = getString(R.string.recording_rule_remove);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ComparisonUtils.showDialog(this, recordingRuleEntity.title, CollectionsKt.listOf(new Pair[]{idValuePair, new Pair(string2, new RecordingItemActionSupplier(this, recordingRuleEntity, 1))}));
    }

    public final void setSelecting(boolean z) {
        boolean z2;
        this.selecting = z;
        // Leaving selection mode forgets every chosen entry, so entering it again starts with
        // none.
        if (!z) {
            this.selected.clear();
        }
        this.adapter.notifyDataSetChanged();
        TextView textView = this.deleteAllBtn;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
            throw null;
        }
        // In selection mode the button always shows, labelled as cancel.
        if (!z) {
            // Outside selection mode the button only shows when there is something finished to delete
            Iterable iterable = this.recordings;
            // An empty list hides the button without scanning; otherwise the scan stops at the
            // first recording that is resolved at the current time.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z2 = false;
                        break;
                    } else if (RecordingManager.isResolved((RecordingEntity) it.next(), System.currentTimeMillis())) {
                        z2 = true;
                        break;
                    }
                }
            } else {
                z2 = false;
            }
        } else {
            z2 = true;
        }
        // 0 is VISIBLE and 8 is GONE, so a hidden button takes no room in the layout.
        textView.setVisibility(z2 ? 0 : 8);
        updateSelectionUi();
    }

    /**
     * Titles the screen and brings the two buttons up to date after the list changed.
     */
    public final void refreshToolbar() {
        TextView textView = this.headerView;
        // Unlike the buttons, a missing header is skipped silently here.
        if (textView != null) {
            textView.setText(R.string.panel_recordings);
        }
        updateSelectionUi();
    }

    public final void updateSelectionUi() {
        // Selection mode: the select button becomes delete-selected with the current count; with 3
        // entries chosen the string receives 3.
        if (this.selecting) {
            TextView textView = this.selectBtn;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
                throw null;
            }
            textView.setText(getString(R.string.recordings_delete_selected, Integer.valueOf(this.selected.size())));
            TextView textView2 = this.selectBtn;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
                throw null;
            }
            textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_recordings_delete, 0, 0, 0);
            TextView textView3 = this.selectBtn;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
                throw null;
            }
            // With nothing chosen the button is disabled and drawn at half opacity, so it cannot
            // delete an empty selection.
            textView3.setEnabled(!this.selected.isEmpty());
            TextView textView4 = this.selectBtn;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
                throw null;
            }
            textView4.setAlpha(this.selected.isEmpty() ? 0.5f : 1.0f);
            TextView textView5 = this.deleteAllBtn;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
                throw null;
            }
            // Delete-all turns into cancel, shown without an icon.
            textView5.setText(R.string.recordings_select_cancel);
            TextView textView6 = this.deleteAllBtn;
            if (textView6 != null) {
                textView6.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
                throw null;
            }
        }
        // Normal mode restores the select label and icon at full opacity, and gives delete-all
        // back its own label and icon.
        TextView textView7 = this.selectBtn;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
            throw null;
        }
        textView7.setText(R.string.recordings_select);
        TextView textView8 = this.selectBtn;
        if (textView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
            throw null;
        }
        textView8.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_select, 0, 0, 0);
        TextView textView9 = this.selectBtn;
        if (textView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
            throw null;
        }
        textView9.setEnabled(true);
        TextView textView10 = this.selectBtn;
        if (textView10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectBtn");
            throw null;
        }
        textView10.setAlpha(1.0f);
        TextView textView11 = this.deleteAllBtn;
        if (textView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
            throw null;
        }
        textView11.setText(R.string.recordings_delete_all);
        TextView textView12 = this.deleteAllBtn;
        if (textView12 != null) {
            textView12.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_recordings_delete, 0, 0, 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("deleteAllBtn");
            throw null;
        }
    }
}
