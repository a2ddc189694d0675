/*
 * Holds one target object whose role is chosen by the int variant: each method casts target to the
 * type it needs, and constructors pair each variant with a target of the matching type. Calling a
 * method whose cast does not fit the current target throws ClassCastException, since nothing
 * checks the variant first. Only the two loader callbacks i and w, and toString, branch on
 * variant. The header methods use the default from the int constructor: that default target is a
 * nested variant-24 holder whose own target later holds the lazily created header map. One holder
 * can therefore act as a header builder, a content-info wrapper, a loader callback or a state
 * updater.
 */
package app.db;

import A0.B_2;
import A0.C_2;
import A0.J_2;
import A0.f_2;
import A0.p_2;
import A0.t_2;
import A0.u_2;
import A0.x_2;
import A0.z_2;

import C0.h0_2;

import L.b0_2;
import L.d0_2;

import O2.X_2;
import O2.Y_2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.Surface;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.serialization.descriptors.SerialDescriptor;

// One holder for several roles; the variant selects which role the target object plays.
public final class ChannelDbSchema implements G0.k_2, h0_2, E0.d, F.d, F.f_2, I0.D_2, L.h_2 {
    /**
     * Set once by a constructor; i and w treat 1 and 3 specially and send every other value to the
     * default branch, while toString treats only 8 specially.
     */
    public int variant;
    /**
     * May be null for variant 24, which is the nested slot the header methods fill on first use.
     */
    public Object target;

    /**
     * Neither the variant nor the target's type is checked here, so the caller must pass a pair
     * that the methods will later cast consistently.
     */
    public ChannelDbSchema(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    private final void ignoreLoad(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long startMs, long durationMs, boolean released) {}

    public void setSessionError(String message, IOException cause) {
        // Keeps the cause only when one is given, then stores the wrapped error in field s of the
        // target, the same field that i sets for variant 1 when A is false.
        IOException error = cause == null ? new IOException(message) : new IOException(message, cause);
        ((z_2) target).s = error;
    }

    // Hands the reader's byte buffer back to the shared pool while the pool is below its limit.
    public void releaseBuffer() {
        J3.i_2 reader = (J3.i_2) target;
        J3.e_2 pool = J3.d.c;
        byte[] buffer = reader.c.array();
        // Reading and updating pool.b under the pool's lock keeps concurrent releases from both
        // passing the limit check on the same old size; when the sum reaches J3.c_2.a, the buffer
        // is not added.
        synchronized (pool) {
            int pooledSize = pool.b;
            if (buffer.length + pooledSize < J3.c_2.a) {
                pool.b = pooledSize + buffer.length / 2;
                ((a3.h_2) pool.a).addLast(buffer);
            }
        }
    }

    // Atomically replaces the current state unless it is newer than the given one.
    public void updateState(b0_2 newState) {
        x3.S_2 stateFlow;
        Object current;
        Object next;
        // Compare-and-set retry loop: if k fails because another thread changed the value after h
        // was read, the current value is read again and the choice is made again.
        do {
            stateFlow = (x3.S_2) target;
            current = stateFlow.h();
            b0_2 currentState = (b0_2) current;
            next = currentState;
            // Each state kind is handled differently. L.T_2 and the d0_2.b state are always
            // replaced. L.c_2 is replaced only when the new version in field a is strictly
            // greater, so with a current version of 3, a new 3 is ignored and a 4 wins. L.Q_2 is
            // kept as it is, and any other kind throws NoWhenBranchMatchedException.
            if (!(next instanceof L.T_2) && !kotlin.jvm.internal.Intrinsics.areEqual(next, d0_2.b)) {
                if (!(next instanceof L.c_2)) {
                    if (!(next instanceof L.Q_2)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else {
                    int currentVersion = currentState.a;
                    if (newState.a > currentVersion) {
                        next = newState;
                    }
                }
            } else {
                next = newState;
            }
            // A null on either side is swapped for the marker y3.c_2.b before the compare-and-set.
            K0.p_2 nullMarker = y3.c_2.b;
            if (current == null) {
                current = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!stateFlow.k(current, next));
    }

    /**
     * The accessors a, c, d and j need a ContentInfo target, as set by the ContentInfo constructor
     * (variant 8); ContentInfo exists only from API level 31.
     */
    @Override
    public ClipData a() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public F.g_2 b() {
        // Builds the ContentInfo from a ContentInfo.Builder target, the same target type f, h and
        // o expect, and wraps the result in a new variant-8 holder.
        return new F.g_2(new ChannelDbSchema(((ContentInfo.Builder) target).build()));
    }

    @Override
    public int c() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ContentInfo d() {
        return (ContentInfo) target;
    }

    @Override
    public void e() {
        // Only with a surface in X0: the elapsed-realtime timestamp is taken now, at post time,
        // and a1 is set to true even when the dispatcher has no handler to post to.
        I0.f_2 renderer = (I0.f_2) target;
        Surface surface = renderer.X0;
        if (surface != null) {
            I0.C_2 dispatcher = renderer.M0;
            Handler handler = dispatcher.b;
            if (handler != null) {
                long renderTimeMs = SystemClock.elapsedRealtime();
                handler.post(new I0.B_2(dispatcher, surface, renderTimeMs));
            }
            renderer.a1 = true;
        }
    }

    @Override
    public void f(Bundle bundle) {
        F.c_2.u((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void g(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long startMs, long durationMs, boolean released) {
        // Canceled loads need no handling for any variant.
    }

    @Override
    public void h(Uri uri) {
        F.c_2.t((ContentInfo.Builder) target, uri);
    }

    @Override
    public androidx.media3.exoplayer.upstream.Loader.LoadErrorAction i(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long startMs, long durationMs, IOException error, int errorCount) {
        // Chooses a load's retry action; variant 3 and the default branch never retry, and the
        // default hands the error to j_2.w first.
        switch (variant) {
            case 1:
                {
                    f_2 dataLoadable = (f_2) loadable;
                    z_2 period = (z_2) target;
                    // When A is false the error is stored in s; when A is true and the cause is
                    // not a BindException, the loadable's j.b string and the error are stored in t
                    // as a new B_2.
                    if (!period.A) {
                        period.s = error;
                    } else if (error.getCause() instanceof BindException) {
                        // Retry a few times when the local port could not be bound.
                        if (period.C++ < 3) {
                            return androidx.media3.exoplayer.upstream.Loader.RETRY;
                        }
                    } else {
                        period.t = new B_2(dataLoadable.j.b.toString(), error);
                    }
                    return androidx.media3.exoplayer.upstream.Loader.DONT_RETRY;
                }
            case 3:
                {
                    if (!((J_2) target).n) {
                        p_2 unusedTrack = ((J_2) target).i;
                    }
                    return androidx.media3.exoplayer.upstream.Loader.DONT_RETRY;
                }
            default:
                ((r0.e_2) target).j_2.w(error);
                return androidx.media3.exoplayer.upstream.Loader.DONT_RETRY;
        }
    }

    @Override
    public int j() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void k() {
        // Without a surface in X0 this does nothing; otherwise it calls F0 with 0 and 1.
        I0.f_2 renderer = (I0.f_2) target;
        if (renderer.X0 != null) {
            renderer.F0(0, 1);
        }
    }

    @Override
    public Object l(kotlin.jvm.functions.Function2 transform, kotlin.coroutines.Continuation continuation) {
        // Wraps the transform in P.c_2 with a null second argument and passes it and the
        // continuation on to the target's l; n delegates without wrapping.
        P.c_2 wrappedTransform = new P.c_2(transform, null);
        return ((L.h_2) target).l(wrappedTransform, continuation);
    }

    @Override
    public void m() {
        z_2 period = (z_2) target;
        // The runnable is posted through j_2 with argument 1 rather than run on the caller's
        // thread.
        period.j_2.post(new u_2(period, 1));
    }

    @Override
    public kotlinx.coroutines.flow.Flow n() {
        return ((L.h_2) target).n();
    }

    @Override
    public void o(int flags) {
        F.c_2.s((ContentInfo.Builder) target, flags);
    }

    public void addHeader(String name, String value) {
        // The name is trimmed and then passed through t_2.b, the value only trimmed, and both go
        // to O2.r_2.d before anything is stored.
        String headerName = t_2.b(name.trim());
        String headerValue = value.trim();
        ChannelDbSchema builder = (ChannelDbSchema) target;
        O2.r_2.d(headerName, headerValue);
        // The map lives in the nested holder's target and is created on first use, so a builder
        // with no headers holds null there.
        O2.v_2 headers = (O2.v_2) builder.target;
        if (headers == null) {
            headers = O2.v_2.a();
            builder.target = headers;
        }
        O2.C_2 values = (O2.C_2) headers.get(headerName);
        if (values == null) {
            values = O2.I_2.o(4);
            O2.v_2 currentHeaders = (O2.v_2) builder.target;
            if (currentHeaders == null) {
                currentHeaders = O2.v_2.a();
                builder.target = currentHeaders;
            }
            currentHeaders.put(headerName, values);
        }
        // A repeated name appends to the same value list, so two CSeq headers give one key with
        // two values.
        values.b(headerValue);
    }

    // Adds every "name: value" line; lines without a separator are skipped.
    public void addHeaderLines(List lines) {
        for (int index = 0; index < lines.size(); index++) {
            String line = (String) lines.get(index);
            int unusedValue = androidx.media3.common.util.Util.SDK_INT;
            // The limit of 2 splits at the first colon only, with at most one following whitespace
            // removed: "Session: 12:34" gives name "Session" and value "12:34", and addHeader
            // trims any further spaces.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    public t_2 build() {
        return new t_2(this);
    }

    public Y_2 createView() {
        // Needs an O2.r_2 target; the map from its f() is wrapped in a new Y_2 whose n field gets
        // a fresh X_2.
        Map map = ((O2.r_2) target).f();
        X_2 entries = new X_2();
        Y_2 view = new Y_2(map);
        view.n = entries;
        return view;
    }

    /**
     * The lock is this holder, so only callers that also synchronize on it are ordered with this
     * removal from the LinkedHashSet made by variant 28.
     */
    public synchronized void removeRoute(L3.z_2 route) {
        ((LinkedHashSet) target).remove(route);
    }

    @Override
    public String toString() {
        // Variant 8 shows the ContentInfo's own text inside "ContentInfoCompat{...}"; every other
        // variant uses Object's form.
        switch (variant) {
            case 8:
                return "ContentInfoCompat{" + target + "}";
            default:
                return super.toString();
        }
    }

    public Object getCached(SerialDescriptor descriptor, J3.s_2 key) {
        // Two-level lookup in the ConcurrentHashMap made for variant 17: descriptor to inner map,
        // then key to value; a missing descriptor and a missing key both give null.
        Map map = (Map) ((ConcurrentHashMap) target).get(descriptor);
        Object value;
        if (map != null) {
            value = map.get(key);
        } else {
            value = null;
        }
        return value;
    }

    @Override
    public void w(androidx.media3.exoplayer.upstream.Loader.Loadable loadable, long startMs, long durationMs) {
        // Completion callback; variant 3 ignores completions.
        switch (variant) {
            case 1:
                {
                    f_2 dataLoadable = (f_2) loadable;
                    z_2 period = (z_2) target;
                    // When p() is nonzero, only the first wrapper whose a.b is this loadable has
                    // a() called, and l.w is then set to 1 whether or not a match was found;
                    // otherwise z_2.y runs only while D is false.
                    if (period.p() != 0L) {
                        ArrayList wrappers = period.m;
                        for (int index = 0; index < wrappers.size(); index++) {
                            x_2 wrapper = (x_2) wrappers.get(index);
                            if (wrapper.a.b == dataLoadable) {
                                wrapper.a();
                                break;
                            }
                        }
                        period.l.w = 1;
                        return;
                    }
                    if (!period.D) {
                        z_2.y(period);
                    }
                    return;
                }
            case 3:
                return;
            default:
                {
                    r0.e_2 owner = (r0.e_2) target;
                    boolean enabled;
                    // The flag is read under the lock held on H0.b_2.b; when false, an IOException
                    // wrapping a ConcurrentModificationException goes to j_2.w instead of calling
                    // b().
                    synchronized (H0.b_2.b) {
                        enabled = H0.b_2.c;
                    }
                    if (!enabled) {
                        IOException error = new IOException(new ConcurrentModificationException());
                        owner.j_2.w(error);
                    } else {
                        owner.b();
                    }
                    return;
                }
        }
    }

    public b0_2 currentState() {
        // A plain read of the state flow, so the value can already be stale when updateState next
        // runs.
        return (b0_2) ((x3.S_2) target).h();
    }

    public void handlePlaybackError(B_2 error) {
        // A C_2 error calls z_2.y, as w does, only while D is false; once D is true even a C_2
        // error is stored in t.
        boolean unsupportedTransport = error instanceof C_2;
        z_2 period = (z_2) target;
        if (unsupportedTransport && !period.D) {
            z_2.y(period);
        } else {
            period.t = error;
        }
    }

    public ChannelDbSchema(O2.b0_2 source) {
        variant = 4;
        // Variant 4 takes its target from O2.I_2.p applied to the source.
        target = O2.I_2.p(source);
    }

    public ChannelDbSchema(int variant) {
        this.variant = variant;
        // Variant 21 starts from d0_2.b, a state updateState always replaces; 24 leaves target
        // null; any unlisted value, 0 included, gets a nested variant-24 holder to serve as the
        // header-map slot.
        switch (variant) {
            case 6:
                target = new Q.r_2(26);
                return;
            case 10:
                target = new CopyOnWriteArrayList<>();
                return;
            case 17:
                target = new ConcurrentHashMap<>(16);
                return;
            case 20:
                target = new AtomicInteger(0);
                return;
            case 21:
                target = x3.H_2.b(d0_2.b);
                return;
            case 22:
                {
                    // The pool is built from O3.d.i and TimeUnit.MINUTES.
                    TimeUnit unit = TimeUnit.MINUTES;
                    P3.l_2 pool = new P3.l_2(O3.d.i, unit);
                    target = pool;
                    return;
                }
            case 24:
                return;
            case 28:
                target = new LinkedHashSet<>();
                return;
            default:
                target = new ChannelDbSchema(24);
                return;
        }
    }

    public ChannelDbSchema(int sequence, String userAgent, String session) {
        // Headers are added in the order User-Agent, CSeq, Session, so sequence 5 with no session
        // yields CSeq "5" and no Session key.
        this(0);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(sequence));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    public ChannelDbSchema(EditText editText) {
        this.variant = 29;
        p_2 helper = new p_2();
        helper.i = editText;
        S.j watcher = new S.j(editText);
        helper.j_2 = watcher;
        editText.addTextChangedListener(watcher);
        // The shared factory is built once: the check repeats inside the lock so two threads that
        // both see null create only one.
        if (S.a_2.b == null) {
            Object lock;
            lock = S.a_2.a;
            synchronized (lock) {
                if (S.a_2.b == null) {
                    S.a_2 factory = new S.a_2();
                    try {
                        // Passing false loads the class without initializing it, using the
                        // factory's class loader; any failure leaves c unset.
                        S.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                S.a_2.class.getClassLoader());
                    } catch (Throwable e) {
                        // The watcher class is optional; the factory works without it.
                    }
                    S.a_2.b = factory;
                }
            }
        }
        editText.setEditableFactory(S.a_2.b);
        target = helper;
    }

    public ChannelDbSchema(Uri contentUri, ClipDescription description, Uri linkUri) {
        variant = 11;
        // API level 25 and up gets H.f_2; older levels get C0.d with an extra argument 3.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new H.f_2(contentUri, description, linkUri);
        } else {
            target = new C0.d(contentUri, description, linkUri, 3);
        }
    }

    public ChannelDbSchema(InputStream stream) {
        variant = 18;
        // Reads the stream as UTF-8; releaseBuffer casts this same J3.i_2 target.
        target = new J3.i_2(stream, kotlin.text.Charsets.UTF_8);
    }

    public ChannelDbSchema(M3.a_2 threadFactory) {
        variant = 26;
        // No core threads, no upper bound, and idle threads end after 60 seconds; the
        // SynchronousQueue holds no tasks, so a task with no idle thread ready starts a new one.
        target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public ChannelDbSchema(ContentInfo info) {
        variant = 8;
        target = info;
    }

    public ChannelDbSchema(ClipData clip, int source) {
        this.variant = 7;
        // Variant 7 takes its target from F.c_2.j applied to the clip and source.
        target = F.c_2.j(clip, source);
    }
}
