/*
 * Zero-argument action tied to one OkioStorage, its job chosen by kind. Kind 0 resolves the
 * storage path once; any other kind takes that path out of the shared active set.
 */
package app.storage;

import okio.Path;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StorageLambda extends Lambda implements Function0 {
    // 0: resolves the storage path, otherwise: releases it from the active set
    public final int kind;
    public final OkioStorage this$0;

    public StorageLambda(OkioStorage okioStorage, int i) {
        super(0);
        this.kind = i;
        this.this$0 = okioStorage;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        OkioStorage okioStorage = this.this$0;
        switch (i) {
            case 0:
                Path path = (Path) okioStorage.producePath.invoke();
                // A relative path from producePath throws IllegalStateException naming both the
                // producer and the path.
                if (!path.isAbsolute()) {
                    throw new IllegalStateException(("OkioStorage requires absolute paths, but did not get an absolute path from producePath = " + okioStorage.producePath + ", instead got " + path).toString());
                }
                return Path.get(path.toString(), true);
            default:
                // Takes the shared static lock because activePaths is common to all instances.
                // Reading lazyStorage here resolves the path first if nothing has read it yet.
                Object lock = OkioStorage.lock;
                synchronized (lock) {
                    OkioStorage.activePaths.remove(((Path) okioStorage.lazyStorage.getValue()).toString());
                }
                return Unit.INSTANCE;
        }
    }
}
