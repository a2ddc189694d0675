/*
 * Builds a list dialog from pairs of a label and an action.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/** Option dialogs of the recordings screen. */
public final class ComparisonUtils {
    private ComparisonUtils() {
    }

    /** Shows [title] over the options' labels; choosing one runs its action. */
    public static void showDialog(Activity activity, String title, List<? extends Pair> options) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (String) options.get(i).getFirst();
        }
        // which is the tapped row's index; labels were copied in list order, so it picks the
        // matching pair. A first that is not a String, or a second that is not a Function0, throws
        // ClassCastException.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> ((Function0<?>) options.get(which).getSecond()).invoke())
                .show();
    }
}
