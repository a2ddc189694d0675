/*
 * Builds a picker dialog with a title, an optional description and a RecyclerView of MenuItem2
 * entries, then sizes it and places it near an anchor view. The constructor inflates the layout,
 * wires the adapter and the dismiss and key listeners, and records the anchor rectangle. resize
 * must be called afterwards: it computes the width from measured text, positions the window
 * against that rectangle, shows the dialog and posts a follow-up task to the list. Dismissing the
 * dialog runs the optional onCancel callback.
 */
package adapter;

import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.R;
import common.PostedTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.List;

/**
 * A simple selection popup showing a vertical list of named actions.
 */
public final class ItemPickerDialog {

    public final BaseActivity activity;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final List<MenuItem2> items;
    public final Dialog dialog;
    public final View dismissView;
    /**
     * Starts as the negation of the canCancel argument and is not final, so it can change after
     * construction.
     */
    public boolean nonCancelable;
    /**
     * Taken once in the constructor from the anchor view and reused by resize for placement.
     */
    public final Rect bounds;
    public final Function0 onCancel;
    /** Runs the picker's cancel callback when the dialog goes away (DismissListener kind 0). */
    public final widget.DismissHandler listener = this::runCancel;

    private void runCancel() {
        // onCancel is not checked in the constructor and may be null, in which case dismissal runs
        // nothing.
        if (this.onCancel != null) {
            this.onCancel.invoke();
        }
    }

    public static final PopupUtils Companion = new PopupUtils();

    public ItemPickerDialog(BaseActivity activity, String title, String description, List<MenuItem2> items, View anchorView, boolean canCancel, Function0 onCancel) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        this.activity = activity;
        this.items = items;
        this.onCancel = onCancel;
        this.dialog = new Dialog(activity, R.style.PickerDialogTheme);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_item_picker, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.contentView = inflate;
        View findViewById = contentView.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = contentView.findViewById(R.id.dismissArea);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.dismissView = findViewById2;
        Companion.getClass();
        this.bounds = PopupUtils.getAnchorRect(activity, anchorView);
        this.nonCancelable = !canCancel;
        ((TextView) contentView.findViewById(R.id.pickerTitle)).setText(title);
        TextView textView = (TextView) contentView.findViewById(R.id.pickerDescription);
        // A null description is treated as empty, and an empty one hides its TextView with GONE so
        // it takes no space.
        if (description == null) {
            description = "";
        }
        textView.setText(description);
        textView.setVisibility(description.length() == 0 ? View.GONE : View.VISIBLE);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setAdapter(new ContentAdapter(0, this));
        this.dialog.setContentView(this.contentView);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setLayout(PopupUtils.dpToPx(this.activity, 388), -2);
            window.setGravity(8388659);
            window.addFlags(512);
        }
        this.dialog.setOnDismissListener(new DismissListener(0, this));
        this.dialog.setOnKeyListener(new DialogKeyListener(0, this));
    }

    /**
     * The width comes from text measured in pixels: the larger of the bold 18sp title and the 13sp
     * description plus 40dp, against the widest 15sp item title plus 70dp, then 36dp more, clamped
     * between 248dp and 388dp.
     */
    public final void resize() {
        Companion.getClass();
        BaseActivity baseActivity = this.activity;
        int dpToPx = PopupUtils.dpToPx(baseActivity, 388);
        int dpToPx2 = PopupUtils.dpToPx(baseActivity, 248);
        // scaledDensity turns the sp sizes passed to measureLabel into pixels, so text is measured
        // at the size it is drawn.
        float f = baseActivity.getResources().getDisplayMetrics().scaledDensity;
        Paint paint = new Paint();
        View view = this.contentView;
        TextView textView = (TextView) view.findViewById(R.id.pickerTitle);
        TextView textView2 = (TextView) view.findViewById(R.id.pickerDescription);

        float maxOf = Math.max(measureLabel(paint, f, textView.getText(), 18.0f, true), measureLabel(paint, f, textView2.getText(), 13.0f, false)) + Companion.dpToPx(baseActivity, 40);
        // The loop keeps the largest item title width. With an empty item list f2 stays null and
        // the item width counts as 0.
        Iterator it = this.items.iterator();
        Float f2 = null;
        if (it.hasNext()) {
            float measureLabel = measureLabel(paint, f, ((MenuItem2) it.next()).title, 15.0f, false);
            while (it.hasNext()) {
                measureLabel = Math.max(measureLabel, measureLabel(paint, f, ((MenuItem2) it.next()).title, 15.0f, false));
            }
            f2 = measureLabel;
        }
        float floatValue = f2 != null ? f2.floatValue() : 0.0f;
        Companion.getClass();
        // Example at density 1: header 150 + 40 = 190, widest item 200, so max(190, 70 + 200) + 28
        // + 8 = 306. The result is passed to coerceIn together with the 248dp and 388dp limits.
        int p = RangesKt.coerceIn(
            (int) (Math.max(maxOf, Companion.dpToPx(baseActivity, 70) + floatValue) + (Companion.dpToPx(baseActivity, 14) * 2) + Companion.dpToPx(baseActivity, 8)),
            dpToPx2,
            dpToPx);

        Dialog dialog = this.dialog;
        Window window = dialog.getWindow();
        if (window != null) {
            // The computed width replaces the 388dp width set in the constructor.
            window.setLayout(p, -2);
        }

        View view2 = this.contentView;
        RecyclerView recyclerView = this.recyclerView;
        PopupUtils.positionPopup(this.activity, dialog, view2, recyclerView, this.dismissView, this.bounds, p);
        dialog.show();
        // The task is posted after show, so it runs later on the UI thread's queue, not during
        // this call.
        recyclerView.post(new PostedTask(8, this));
    }

    /**
     * Returns 0 for null or empty text without touching the paint. Otherwise the size is sp times
     * scaledDensity, so 15sp at 2.0 gives 30px. The shared Paint is reused, so each call sets both
     * size and typeface before measuring.
     */
    public static float measureLabel(Paint paint, float scaledDensity, CharSequence text, float textSizeSp, boolean isBold) {
        if (text == null || text.length() == 0) {
            return 0.0f;
        }
        paint.setTextSize(textSizeSp * scaledDensity);
        paint.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return paint.measureText(text.toString());
    }
}
