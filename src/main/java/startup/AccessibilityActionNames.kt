/*
 * An OkHttp interceptor that fills in a missing User-Agent header and passes each request down the
 * chain once.
 */
package startup

import app.zalleno.ZalleNoApp
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor of the shared HTTP client: every request that names no User-Agent of its own is
 * sent with the app's.
 */
class AccessibilityActionNames(private val app: ZalleNoApp) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // app.userAgent is read on every request that lacks the header, so a changed value reaches
        // later calls.
        if (request.header("User-Agent") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("User-Agent", app.userAgent).build())
    }
}
