/*
 * Wraps System.currentTimeMillis as a zero-argument Kotlin function reference, shared through
 * CURRENT_TIME_MILLIS for code that takes a Function0 clock.
 */
package app.zalleno.recording;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CurrentTimeMillis extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeMillis CURRENT_TIME_MILLIS =
            new CurrentTimeMillis(
                    0,
                    System.class,
                    "currentTimeMillis",
                    "currentTimeMillis()J",
                    0);

    public CurrentTimeMillis(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Boxes the current epoch milliseconds into a Long, since Function0 returns Object.
        return Long.valueOf(System.currentTimeMillis());
    }
}
