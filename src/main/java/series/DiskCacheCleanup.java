/*
 * A Callable that, when run, tidies a DiskCache under the cache's own lock: it trims first, then
 * rebuilds if needsRebuild asks for it. The switch has only a default branch, so every kind
 * reaches the same work.
 */
package series;

import cache.DiskCache;

import java.util.concurrent.Callable;

/**
 * Glide's DiskLruCache clean-up (its cleanupCallable), which had been merged into DeleteAllTask as
 * that class's default case. It works on DiskLruCache's private members and can't compile against
 * Glide's public API, so the build leaves this file out; Glide runs its own copy.
 */
public final class DiskCacheCleanup implements Callable {
    /**
     * Read by call to choose the branch.
     */
    public final int kind;
    /**
     * Serves both as the lock and as the object cast to DiskCache, so a target of another type
     * throws ClassCastException while the lock is held.
     */
    public final Object target;

    public DiskCacheCleanup(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object call() {
        Object obj = this.target;
        switch (kind) {
            // Every kind outside 0 to 3 lands here, so the target must then be a DiskCache.
            default:
                // Trims the cache and rebuilds it when needed.
                synchronized (obj) {
                    // The lock is on the cache object itself, so this runs mutually exclusive with
                    // other code that synchronizes on the same cache. When writer is null, nothing
                    // is done.
                    if (((DiskCache) obj).writer != null) {
                        ((DiskCache) obj).trim();
                        // redundantOps is reset to 0 only when a rebuild actually ran.
                        if (((DiskCache) obj).needsRebuild()) {
                            ((DiskCache) obj).rebuild();
                            ((DiskCache) obj).redundantOps = 0;
                        }
                    }
                }
                // The Callable's value is always null; only its effect on the cache matters.
                return null;
        }
    }
}
