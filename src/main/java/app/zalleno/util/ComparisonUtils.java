package app.zalleno.util;

import app.zalleno.serial.SwitchLambda1;

import kotlin.jvm.internal.Ref;

/** The shared choice of the countdown dialogs (recordings/CountdownTicker and its listeners). */
public final class ComparisonUtils {
    private ComparisonUtils() {
    }

    /**
     * Hands [choice] to [target] once: the first of the buttons, the countdown and the dismissal
     * sets [handled], and the others then do nothing.
     */
    public static void applyChoice(Ref.BooleanRef handled, SwitchLambda1 target, boolean choice) {
        if (handled.element) {
            return;
        }
        handled.element = true;
        target.invoke(Boolean.valueOf(choice));
    }
}
