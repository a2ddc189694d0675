/*
 * Cancels a held OkHttp Call when a coroutine job completes, whatever the cause.
 */
package handlers

import okhttp3.Call

/** Completion handler of a coroutine job; kind 13 cancels the OkHttp [Call] held in target. */
class HandlerLambda(private val kind: Int, private val target: Any) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Other kinds do nothing; for 13, target must be a Call.
        when (kind) {
            13 -> (target as Call).cancel()
        }
    }
}
