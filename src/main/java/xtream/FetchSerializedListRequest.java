/*
 * Coroutine body that builds a URL with buildApiRequest from path, query, region and action and no
 * extra pairs. It then sends a blocking GET on the service's OkHttpClient and decodes the JSON
 * body into a List using elementSerializer. A failed status or a missing body throws
 * IllegalStateException, and the response is closed on every path. invoke builds a new instance
 * through create and starts it with Unit, and any throwable leaves unchanged through rethrow.
 */
package xtream;

import app.zalleno.R;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JvmStreamsKt;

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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;

import kotlin.jvm.functions.Function2;

import adapter.LocaleHelper;

import kotlinx.coroutines.CoroutineScope;

public final class FetchSerializedListRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final XtreamApiService this$0;
    public final String $path;
    public final String $query;
    public final String $region;
    public final String $action;
    public final KSerializer $elementSerializer;

    /**
     * Arity 2 matches invoke's two arguments, the coroutine scope and the continuation.
     */
    public FetchSerializedListRequest(XtreamApiService xtreamApiService, String str, String str1, String str2, String str3, KSerializer kSerializer, Continuation continuation) {
        super(2, continuation);
        this.this$0 = xtreamApiService;
        this.$path = str;
        this.$query = str1;
        this.$region = str2;
        this.$action = str3;
        this.$elementSerializer = kSerializer;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((FetchSerializedListRequest) create(coroutineScope, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchSerializedListRequest(this.this$0, this.$path, this.$query, this.$region, this.$action, this.$elementSerializer, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
        // Rethrows if obj is a failed Result. The Unit that invoke passes goes through unchanged.
        ResultKt.throwOnFailure(obj);
        XtreamApiService xtreamApiService = this.this$0;
        OkHttpClient client = xtreamApiService.client;
        Map tags = new LinkedHashMap<>();
        ArrayList namesAndValues = new ArrayList<>(20);
        Pair[] noPairs = new Pair[0];
        HttpUrl url = this.this$0.buildApiRequest(this.$path, this.$query, this.$region, this.$action, noPairs);
        String[] headerArray = (String[]) namesAndValues.toArray(new String[0]);
        // The names-and-values list is still empty, so Headers.of yields no headers, and the
        // request carries only what the client itself adds.
        Headers headers = Headers.of(headerArray);
        byte[] emptyBytes = new byte[0];
        Map requestTags;
        // tags is still empty here, so requestTags becomes MapsKt.emptyMap().
        if (tags.isEmpty()) {
            requestTags = MapsKt.emptyMap();
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            Intrinsics.checkNotNullExpressionValue(requestTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        Request request = new Request.Builder().url(url).headers(headers).get().build();
        // getClass() on a null client throws NullPointerException before any request is made.
        client.getClass();
        // execute blocks the current thread until the response arrives. An IOException leaves
        // through the outer catch and rethrow.
        Response response = client.newCall(request).execute();
        KSerializer kSerializer = this.$elementSerializer;
        List result;
        try {
            // isSuccessful holds only for codes 200 through 299. A 404, for example, throws "HTTP
            // 404".
            if (!response.isSuccessful()) {
                throw new IllegalStateException(("HTTP " + response.code()).toString());
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                List locales = LocaleHelper.supportedLanguages;
                ZalleNoApp.Companion.getClass();
                // The message is the empty_response string in the app's current language, looked
                // up from the application instance.
                throw new IllegalStateException(LocaleHelper.getLocalizedString(AppInstanceHolder.getInstance(), R.string.empty_response).toString());
            }
            Json json = xtreamApiService.json;
            Intrinsics.checkNotNullParameter(kSerializer, "elementSerializer");
            // ListSerializer wraps the element serializer, so the body must be a top-level JSON
            // array whose every element matches elementSerializer.
            KSerializer listSerializer = BuiltinSerializersKt.ListSerializer(kSerializer);
            InputStream inputStreamO = responseBody.byteStream();
            Intrinsics.checkNotNullParameter(json, "<this>");
            Object decoded;
            // Any decode failure reaches the outer catch.
            decoded = JvmStreamsKt.decodeFromStream(json, listSerializer, inputStreamO);
            result = (List) decoded;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(response, e);
            }
        }
        // On success the response is closed with no cause, so an exception from close itself
        // propagates.
        CloseableKt.closeFinally(response, null);
        return result;
        } catch (Throwable undeclared) {
            // rethrow lets checked exceptions such as IOException leave invokeSuspend with their
            // original type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is, and the
        // return type is never reached.
        throw (T) thrown;
    }
}
