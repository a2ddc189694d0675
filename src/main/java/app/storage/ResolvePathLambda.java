package app.storage;

import L.a0_2;

import Q.r_2;

import okio.Path;
import Y3.n_2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import m3.Lambda;

public final class ResolvePathLambda extends m3.Lambda implements l3.Function2 {
    /**
     * Shared instance with arity 2; it holds no state, so one object serves every OkioStorage.
     */
    public static final ResolvePathLambda INSTANCE = new ResolvePathLambda(2);

    public ResolvePathLambda(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Path path = (Path) obj;
        n_2 other = (n_2) obj2;
        m3.Intrinsics.checkNotNullParameter(path, "path");
        m3.Intrinsics.checkNotNullParameter(other, "<anonymous parameter 1>");
        // The second argument is only null-checked; the result depends on the path alone.
        return new L.a0_2(Q.r_2.q(path.i.o(), true).i.o());
    }
}
