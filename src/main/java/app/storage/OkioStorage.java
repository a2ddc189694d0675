/*
 * Sets up file-backed storage on an okio FileSystem. The absolute, normalised path is resolved
 * lazily by StorageLambda kind 0, and ResolvePathLambda turns a path into a
 * SingleProcessCoordinator. A static set of active paths, guarded by a shared lock, is kept across
 * instances.
 */
package app.storage;

import kotlin.Lazy;
import kotlin.LazyKt;

import okio.FileSystem;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class OkioStorage {
    /**
     * Shared by every instance; change it only while holding lock, as StorageLambda does.
     */
    public static final LinkedHashSet activePaths = new LinkedHashSet();
    public static final Object lock = new Object();
    public final FileSystem fileSystem;
    public final Function2 pathResolver;
    public final Function0 producePath;
    /**
     * Calls producePath only on first access; later reads return the same Path.
     */
    public final Lazy lazyStorage;

    public OkioStorage(FileSystem fileSystem, Function0 producePath) {
        Function2 resolver = ResolvePathLambda.INSTANCE;
        Intrinsics.checkNotNullParameter(fileSystem, "fileSystem");
        this.fileSystem = fileSystem;
        this.pathResolver = resolver;
        this.producePath = producePath;
        this.lazyStorage = LazyKt.lazy(new StorageLambda(this, 0));
    }
}
