/*
 * Two-argument function that builds a SingleProcessCoordinator from a storage path. It normalises
 * the path string before building it. The FileSystem argument is not used but must be non-null, or
 * the check throws.
 */
package app.storage;

import androidx.datastore.core.SingleProcessCoordinator;

import okio.Path;
import okio.FileSystem;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResolvePathLambda extends Lambda implements Function2 {
    /**
     * A single shared instance, declared with arity 2, is what OkioStorage installs as its path
     * resolver.
     */
    public static final ResolvePathLambda INSTANCE = new ResolvePathLambda(2);

    public ResolvePathLambda(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Path path = (Path) obj;
        FileSystem other = (FileSystem) obj2;
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(other, "<anonymous parameter 1>");
        return new SingleProcessCoordinator(Path.get(path.toString(), true).toString());
    }
}
