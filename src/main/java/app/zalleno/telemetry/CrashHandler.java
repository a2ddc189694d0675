/*
 * Uncaught-exception handler that first hands the thread and throwable to
 * CrashReporter.recordCrash. It then passes them on to the handler it wraps, or, when there is no
 * wrapped handler, kills its own process and exits with status 10.
 */
package app.zalleno.telemetry;

import android.os.Process;

import kotlin.jvm.internal.Intrinsics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            Intrinsics.checkNotNull(thread);
            Intrinsics.checkNotNull(th);
            CrashReporter.INSTANCE.recordCrash(thread, th);
        } catch (Throwable unused) {
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
            return;
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
