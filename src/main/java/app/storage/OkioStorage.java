package app.storage;

import A0.V_2;

import Y3.s_2;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Path resolution waits until lazyStorage is first read, so producePath is not called during
 * construction.
 */
public final class OkioStorage {
    /**
     * Shared across all instances; read or change it only while holding lock.
     */
    public static final LinkedHashSet activePaths = new LinkedHashSet();
    public static final V_2 lock = new V_2(26);
    public final s_2 fileSystem;
    public final l3.Function2 pathResolver;
    public final B1.h_2 producePath;
    public final Z2.j lazyStorage;

    public OkioStorage(s_2 fileSystem, B1.h_2 producePath) {
        l3.Function2 resolver = ResolvePathLambda.INSTANCE;
        Intrinsics.checkNotNullParameter(fileSystem, "fileSystem");
        this.fileSystem = fileSystem;
        this.pathResolver = resolver;
        this.producePath = producePath;
        // Kind 0 makes the lambda call producePath and check that the path is absolute.
        this.lazyStorage = new Z2.j(new StorageLambda(this, 0));
    }
}
