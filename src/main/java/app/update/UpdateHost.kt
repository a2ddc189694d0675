/*
 * An OkHttp interceptor that sends update requests to a local server named by a system property
 * and leaves all other requests as they are.
 */
package app.update

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The update host is https://downloads.example; the system property zalleno.updates points it at
 * a stand-in server of this machine (only a localhost or 127.0.0.1 address is taken). The answer
 * keeps the request the app made, so the checks of the update code still see downloads.example.
 */
object UpdateHost : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val local = System.getProperty("zalleno.updates")?.toHttpUrlOrNull()
        // The request passes through unchanged when it is for another host, when the property is
        // unset or unparsable, or when it names a non-local host.
        if (request.url.host != "downloads.example" || local == null ||
            (local.host != "localhost" && local.host != "127.0.0.1")
        ) {
            return chain.proceed(request)
        }
        // Path and query are kept; only scheme, host and port change.
        val url = request.url.newBuilder().scheme(local.scheme).host(local.host).port(local.port).build()
        return chain.proceed(request.newBuilder().url(url).build()).newBuilder().request(request).build()
    }
}
