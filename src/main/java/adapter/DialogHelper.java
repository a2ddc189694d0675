/*
 * Two static entry points that build a DigitKeypad with the given title, message and callbacks and
 * show it at once. They differ only in the activity type and the two boolean flags passed to the
 * keypad.
 */
package adapter;

import android.app.Activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogHelper {

    /**
     * Only activity and onCancel are null-checked; onAccept goes through as given.
     */
    public static void show(BaseActivity activity, String title, String message, boolean isEdit, Function2 onAccept, Function0 onCancel) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        DigitKeypad.show(new DigitKeypad(activity, title, message, true, isEdit, onAccept, onCancel));
    }

    /**
     * The flags are fixed to false and true here, so this caller cannot choose the edit flag.
     */
    public static void showFromActivity(Activity activity, String title, String message, Function2 onAccept, Function0 onCancel) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        DigitKeypad.show(new DigitKeypad(activity, title, message, false, true, onAccept, onCancel));
    }
}
