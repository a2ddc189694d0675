/*
 * Carries path, query, region, action and an extra Pair array into buildApiRequest, then runs the
 * request on the service's OkHttpClient and reads the whole body as a string. invoke makes a new
 * instance through create and starts it with Unit. Every throwable leaves invokeSuspend unchanged
 * through rethrow, and the response is closed whether reading succeeds or fails.
 */
package xtream;

import app.zalleno.R;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.io.CloseableKt;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import app.zalleno.ZalleNoApp;
import app.zalleno.data.remote.XtreamApiService;

import startup.AppInstanceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import adapter.LocaleHelper;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that sends one GET request built by buildApiRequest and returns the response body
 * as text. It throws IllegalStateException when response.isSuccessful() is false or when there is no body.
 */
public final class FetchTextRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final XtreamApiService this$0;
    public final String $path;
    public final String $query;
    public final String $region;
    public final String $action;
    public final Pair[] $query1;

    /**
     * super(2, continuation) sets arity 2 for invoke's scope and continuation arguments.
     */
    public FetchTextRequest(XtreamApiService xtreamApiService, String str, String str1, String str2, String str3, Pair[] pairs, Continuation continuation) {
        super(2, continuation);
        this.this$0 = xtreamApiService;
        this.$path = str;
        this.$query = str1;
        this.$region = str2;
        this.$action = str3;
        this.$query1 = pairs;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((FetchTextRequest) create(coroutineScope, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchTextRequest(this.this$0, this.$path, this.$query, this.$region, this.$action, this.$query1, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
        // Rethrows if obj is a failed Result. The Unit passed by invoke goes through unchanged.
        ResultKt.throwOnFailure(obj);
        Map tags = new LinkedHashMap<>();
        ArrayList namesAndValues = new ArrayList<>(20);
        Pair[] pairs = this.$query1;
        // buildApiRequest gets a fresh array holding the same pairs, so changes it makes to the
        // array leave $query1 intact for instances that create builds later.
        Pair[] pairsCopy = Arrays.copyOf(pairs, pairs.length);
        HttpUrl url = this.this$0.buildApiRequest(this.$path, this.$query, this.$region, this.$action, pairsCopy);
        String[] headerArray = (String[]) namesAndValues.toArray(new String[0]);
        // The names-and-values list is still empty, so the request gets no headers of its own.
        Headers headers = Headers.of(headerArray);
        byte[] emptyBytes = new byte[0];
        Map requestTags;
        // tags is never filled here, so this branch always picks the empty map.
        if (tags.isEmpty()) {
            requestTags = MapsKt.emptyMap();
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            Intrinsics.checkNotNullExpressionValue(requestTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        Request request = new Request.Builder().url(url).headers(headers).get().build();
        OkHttpClient client = this.this$0.client;
        // getClass() on a null client throws NullPointerException before the call is made.
        client.getClass();
        // execute blocks the current thread until the response arrives. An IOException goes to the
        // outer catch.
        Response response = client.newCall(request).execute();
        String text;
        try {
            if (!response.isSuccessful()) {
                // isSuccessful holds only for codes 200 through 299. A 500, for example, throws
                // "HTTP 500".
                throw new IllegalStateException(("HTTP " + response.code()).toString());
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                List locales = LocaleHelper.supportedLanguages;
                ZalleNoApp.Companion.getClass();
                // The message is the empty_response string in the app's current language.
                throw new IllegalStateException(LocaleHelper.getLocalizedString(AppInstanceHolder.getInstance(), R.string.empty_response).toString());
            }
            // string() reads the whole body into memory, using the charset from Content-Type and
            // UTF-8 when none is given.
            text = responseBody.string();
        } catch (Throwable e) {
            // closeFinally closes the response and adds any close failure to e as suppressed
            // before e propagates.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(response, e);
            }
        }
        // Reached only on success, so closeFinally runs exactly once on every path.
        CloseableKt.closeFinally(response, null);
        return text;
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions leave invokeSuspend with their original type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown, even a checked
        // one, without a throws clause.
        throw (T) thrown;
    }
}
