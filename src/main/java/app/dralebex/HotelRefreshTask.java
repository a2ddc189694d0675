/*
 * Function0 that reruns HotelSectionActivity.toggleSection with a fixed set of views and activity.
 * Each invoke makes the same static call and returns Unit.
 */
package app.dralebex;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.zalleno.ui.ipm.HotelSectionActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HotelRefreshTask implements Function0 {
    public final View root;
    public final LinearLayout left;
    public final LinearLayout right;
    public final HotelSectionActivity activity;
    public final RecyclerView list;

    /**
     * Captures the views and activity, so toggleSection can be rerun later with the same
     * arguments.
     */
    public HotelRefreshTask(
            View root,
            LinearLayout left,
            LinearLayout right,
            HotelSectionActivity activity,
            RecyclerView list) {
        this.root = root;
        this.left = left;
        this.right = right;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        // The final argument is false on every run, so reruns cannot vary it.
        HotelSectionActivity.toggleSection(root, left, right, activity, list, false);
        return Unit.INSTANCE;
    }
}
