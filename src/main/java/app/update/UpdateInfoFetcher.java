/*
 * Fetches and parses update metadata as a coroutine body. The url must parse and pass
 * UpdateManager.isUpdateHostRequest. A no-cache GET is then executed with getHttp, and if the
 * response succeeds and its request URL also passes the host check, the body text goes to
 * parseInfo. The result is the parsed Info or null: a malformed or rejected URL, an unsuccessful
 * or rejected response, and any IOException all yield null.
 */
package app.update;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateInfoFetcher extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;
    public final UpdateManager this$0;

    public UpdateInfoFetcher(final String url, final UpdateManager manager, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.url = url;
        this.this$0 = manager;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Each invocation creates a fresh instance via create and runs it with Unit.
        return ((UpdateInfoFetcher) this.create((CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new UpdateInfoFetcher(this.url, this.this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.ResultKt.throwOnFailure(o);
        final String url = this.url;
        UpdateManager.Info update = null;
        okhttp3.HttpUrl parsed = null;
        try {
            // A malformed URL throws IllegalArgumentException, which is swallowed so the method
            // returns null.
            parsed = okhttp3.HttpUrl.get(url);
        } catch (IllegalArgumentException e) {
        }
        if (parsed != null) {
            final UpdateManager this$0 = this.this$0;
            if (!this$0.isUpdateHostRequest(parsed)) {
                parsed = null;
            }
            if (parsed != null) {
                try {
                    final Map headerMap = new LinkedHashMap<>();
                    final okhttp3.Headers.Builder d = new okhttp3.Headers.Builder();
                    // Asks intermediate caches to revalidate, so a stale copy of the metadata is
                    // not served.
                    d.add("Cache-Control", "no-cache");
                    final okhttp3.Headers headers = d.build();
                    final byte[] empty = new byte[0];
                    Map tags;
                    if (headerMap.isEmpty()) {
                        tags = Collections.emptyMap();
                    } else {
                        tags = Collections.unmodifiableMap(new LinkedHashMap<>(headerMap));
                    }
                    final Request request = new Request.Builder().url(parsed).headers(headers).get().build();
                    final OkHttpClient http = this$0.getHttp();
                    // execute blocks until the response arrives; network errors surface as
                    // IOException and end in null below.
                    final Response response = http.newCall(request).execute();
                    UpdateManager.Info info;
                    Throwable failure = null;
                    try {
                        // Both a success status and a trusted response.request().url() are required;
                        // otherwise info is null.
                        if (response.isSuccessful() && this$0.isUpdateHostRequest(response.request().url())) {
                            final ResponseBody body = response.body();
                            String text;
                            if (body != null) {
                                // Reads the whole body into memory as text; a null body becomes an
                                // empty string before parseInfo.
                                text = body.string();
                            } else {
                                text = null;
                            }
                            info = this$0.parseInfo(text == null ? "" : text);
                        } else {
                            info = null;
                        }
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        // The response is closed even if parseInfo throws.
                        kotlin.io.CloseableKt.closeFinally(response, failure);
                    }
                    // Holds null when the status or the final URL check failed.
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

    /**
     * The erased cast rethrows the exception unchanged without wrapping.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
