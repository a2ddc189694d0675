package app.update;

import app.zalleno.data.update.UpdateManager$Info;

import l3.p_2;

import u3.s_2;

import Z2.u_2;

import L3.q_2;
import L3.t_2;
import L3.w_2;
import L3.y_2;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fetches and parses update info. Returns null for an unparseable or untrusted URL, a non-success
 * response, an untrusted response URL, or an IOException.
 */
public final class UpdateInfoFetcher extends f3.i_2 implements p_2 {
    public final String url;
    public final UpdateManager this$0;

    public UpdateInfoFetcher(final String url, final UpdateManager manager, final d3.c_2 continuation) {
        super(2, continuation);
        this.url = url;
        this.this$0 = manager;
    }

    @Override
    public final Object g(final Object o, final Object o2) {
        return ((UpdateInfoFetcher) this.j((d3.c_2) o2, (s_2) o)).l(u_2.a);
    }

    @Override
    public final d3.c_2 j(final d3.c_2 continuation, final Object o) {
        // The second argument is ignored; this task keeps no scope.
        return new UpdateInfoFetcher(this.url, this.this$0, continuation);
    }

    @Override
    public final Object l(final Object o) {
        Z2.a_2.d(o);
        final String url = this.url;
        UpdateManager$Info update = null;
        L3.m_2 parsed = null;
        try {
            final L3.l_2 builder = new L3.l_2();
            builder.d(null, url);
            parsed = builder.b();
        } catch (IllegalArgumentException e) {
        }
        if (parsed != null) {
            final UpdateManager this$0 = this.this$0;
            if (!UpdateManager.isTrustedUrl(this$0, parsed)) {
                parsed = null;
            }
            if (parsed != null) {
                try {
                    final Map headerMap = new LinkedHashMap<>();
                    final D2.d d = new D2.d(5);
                    // Forces revalidation so cached, stale update info is not returned.
                    d.m("Cache-Control", "no-cache");
                    final L3.k_2 headers = d.g();
                    final byte[] empty = M3.b_2.a;
                    Map tags;
                    if (headerMap.isEmpty()) {
                        tags = a3.u_2.i;
                    } else {
                        tags = Collections.unmodifiableMap(new LinkedHashMap<>(headerMap));
                    }
                    final t_2 request = new t_2(parsed, "GET", headers, null, tags);
                    final q_2 http = this$0.http;
                    final w_2 response = new P3.h_2(http, request).e();
                    UpdateManager$Info info;
                    Throwable failure = null;
                    try {
                        // Both a success status and a trusted response.i.c are required; otherwise
                        // info is null.
                        if (response.b() && UpdateManager.isTrustedUrl(this$0, (L3.m_2) response.i.c)) {
                            final y_2 body = response.o;
                            String text;
                            if (body != null) {
                                text = body.h();
                            } else {
                                text = null;
                            }
                            // A missing body is parsed as an empty string rather than null.
                            info = this$0.parseInfo(text == null ? "" : text);
                        } else {
                            info = null;
                        }
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        T3.l_2.l(response, failure);
                    }
                    update = info;
                } catch (Exception e) {
                    // I/O failures mean no update; anything else propagates.
                    if (!(e instanceof IOException)) {
                        throw sneakyThrow(e);
                    }
                }
            }
        }
        return update;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
