/*
 * Exposes an ExecutorService as a plain Executor paired with a Tracker; execute forwards each task
 * unchanged, so queuing, threading and rejection follow the wrapped service.
 */
package executors;

import tracking.Tracker;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper implements Executor {
    public final ExecutorService executorService;
    public final Tracker tracker;

    public ExecutorWrapper(ExecutorService executorService, Tracker tracker) {
        this.executorService = executorService;
        this.tracker = tracker;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.executorService.execute(runnable);
    }
}
