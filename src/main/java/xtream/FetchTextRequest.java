package xtream;

import L3.k_2;
import L3.m_2;
import L3.q_2;
import L3.t_2;
import L3.w_2;
import L3.y_2;

import T3.l_2;

import Z2.u_2;

import app.zalleno.ZalleNoApp;
import app.zalleno.data.remote.XtreamApiService;

import application.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import l3.p_2;

import adapter.LocaleHelper;

import u3.s_2;

/**
 * Coroutine body that sends one GET request built by buildApiRequest and returns the response body
 * as text. It throws IllegalStateException when response.b() is false or when there is no body.
 */
public final class FetchTextRequest extends f3.i_2 implements p_2 {
    public final XtreamApiService this$0;
    public final String $path;
    public final String $query;
    public final String $region;
    public final String $action;
    public final Z2.f_2[] $query1;

    public FetchTextRequest(XtreamApiService xtreamApiService, String str, String str1, String str2, String str3, Z2.f_2[] pairs, d3.c_2 continuation) {
        super(2, continuation);
        this.this$0 = xtreamApiService;
        this.$path = str;
        this.$query = str1;
        this.$region = str2;
        this.$action = str3;
        this.$query1 = pairs;
    }

    @Override
    public final Object g(Object o, Object o1) {
        s_2 coroutineScope = (s_2) o;
        return ((FetchTextRequest) j((d3.c_2) o1, coroutineScope)).l(u_2.a);
    }

    @Override
    public final d3.c_2 j(d3.c_2 continuation, Object obj) {
        // Each invocation gets a fresh instance, so the request arguments travel in these final
        // fields rather than in the call.
        return new FetchTextRequest(this.this$0, this.$path, this.$query, this.$region, this.$action, this.$query1, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Z2.a_2.d(obj);
        Map tags = new LinkedHashMap<>();
        ArrayList namesAndValues = new ArrayList<>(20);
        Z2.f_2[] pairs = this.$query1;
        // buildApiRequest receives a copy of the array, so nothing it does to the array can change
        // $query1 for a later run.
        Z2.f_2[] pairsCopy = Arrays.copyOf(pairs, pairs.length);
        m_2 url = XtreamApiService.buildApiRequest(this.this$0, this.$path, this.$query, this.$region, this.$action, pairsCopy);
        String[] headerArray = (String[]) namesAndValues.toArray(new String[0]);
        k_2 headers = new k_2(headerArray);
        byte[] emptyBytes = M3.b_2.a;
        Map requestTags;
        // tags is never filled here, so this branch always picks a3.u_2.i.
        if (tags.isEmpty()) {
            requestTags = a3.u_2.i;
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            m3.g_2.d(requestTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        t_2 request = new t_2(url, "GET", headers, null, requestTags);
        q_2 client = this.this$0.client;
        client.getClass();
        w_2 response = new P3.h_2(client, request).e();
        String text;
        try {
            if (!response.b()) {
                throw new IllegalStateException(("HTTP " + response.l).toString());
            }
            y_2 responseBody = response.o;
            // A missing body is a failure, reported with a localized message instead of an empty
            // string.
            if (responseBody == null) {
                List locales = LocaleHelper.locales;
                ZalleNoApp.Companion.getClass();
                throw new IllegalStateException(LocaleHelper.getText(AppContext.get(), 2131886178).toString());
            }
            text = responseBody.h();
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                l_2.l(response, e);
            }
        }
        // Reached only on success, so l_2.l runs exactly once on every path.
        l_2.l(response, null);
        return text;
    }
}
