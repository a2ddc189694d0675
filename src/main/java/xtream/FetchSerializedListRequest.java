package xtream;

import J3.r_2;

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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;

import l3.p_2;

import adapter.LocaleHelper;

import u3.s_2;

/**
 * Same GET flow as FetchTextRequest, except that no extra pairs are sent and the body is decoded
 * as JSON into a List.
 */
public final class FetchSerializedListRequest extends f3.i_2 implements p_2 {
    public final XtreamApiService this$0;
    public final String $path;
    public final String $query;
    public final String $region;
    public final String $action;
    public final KSerializer $elementSerializer;

    public FetchSerializedListRequest(XtreamApiService xtreamApiService, String str, String str1, String str2, String str3, KSerializer kSerializer, d3.c_2 continuation) {
        super(2, continuation);
        this.this$0 = xtreamApiService;
        this.$path = str;
        this.$query = str1;
        this.$region = str2;
        this.$action = str3;
        this.$elementSerializer = kSerializer;
    }

    @Override
    public final Object g(Object o, Object o1) {
        s_2 coroutineScope = (s_2) o;
        return ((FetchSerializedListRequest) j((d3.c_2) o1, coroutineScope)).l(u_2.a);
    }

    @Override
    public final d3.c_2 j(d3.c_2 continuation, Object obj) {
        return new FetchSerializedListRequest(this.this$0, this.$path, this.$query, this.$region, this.$action, this.$elementSerializer, continuation);
    }

    @Override
    public final Object l(Object obj) {
        Z2.a_2.d(obj);
        XtreamApiService xtreamApiService = this.this$0;
        q_2 client = xtreamApiService.client;
        Map tags = new LinkedHashMap<>();
        ArrayList namesAndValues = new ArrayList<>(20);
        // An empty array means the URL carries only what path, query, region and action supply.
        Z2.f_2[] noPairs = new Z2.f_2[0];
        m_2 url = XtreamApiService.buildApiRequest(this.this$0, this.$path, this.$query, this.$region, this.$action, noPairs);
        String[] headerArray = (String[]) namesAndValues.toArray(new String[0]);
        k_2 headers = new k_2(headerArray);
        byte[] emptyBytes = M3.b_2.a;
        Map requestTags;
        if (tags.isEmpty()) {
            requestTags = a3.u_2.i;
        } else {
            requestTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
            m3.g_2.d(requestTags, "{\n    Collections.unmodi\u2026(LinkedHashMap(this))\n  }");
        }
        t_2 request = new t_2(url, "GET", headers, null, requestTags);
        client.getClass();
        w_2 response = new P3.h_2(client, request).e();
        KSerializer kSerializer = this.$elementSerializer;
        List result;
        try {
            if (!response.b()) {
                throw new IllegalStateException(("HTTP " + response.l).toString());
            }
            y_2 responseBody = response.o;
            if (responseBody == null) {
                List locales = LocaleHelper.locales;
                ZalleNoApp.Companion.getClass();
                throw new IllegalStateException(LocaleHelper.getText(AppContext.get(), 2131886178).toString());
            }
            // Decoding uses the service's own json instance, so its settings apply to every
            // element.
            I3.c_2 json = xtreamApiService.json;
            m3.g_2.e(kSerializer, "elementSerializer");
            H3.c_2 listSerializer = new H3.c_2(kSerializer);
            // The body is streamed into the decoder instead of being read into a String first.
            InputStream inputStreamO = responseBody.d().O();
            m3.g_2.e(json, "<this>");
            A0.s_2 reader = new A0.s_2(inputStreamO);
            Object decoded;
            // reader.C() sits in a finally block, so it runs whether decoding succeeds or throws.
            // Any decode failure then reaches the outer catch.
            try {
                decoded = r_2.f(json, listSerializer, reader);
            } finally {
                reader.C();
            }
            // The decoded value is cast to List, so listSerializer must produce a List for the
            // body's top-level value.
            result = (List) decoded;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                l_2.l(response, e);
            }
        }
        l_2.l(response, null);
        return result;
    }
}
