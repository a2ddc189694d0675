/*
 * Sends a guest request RPC and maps the outcome to an ApiResult, allowing only one request at a
 * time.
 */
package app.zalleno.ipm

import app.zalleno.ZalleNoApp
import java.io.IOException
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonObject

class GuestRequestClient(private val app: ZalleNoApp) {
    private val refreshMutex = Mutex()

    suspend fun sendRequest(
        kind: ItemKind,
        movieId: String,
        seasonNumber: Int?,
        language: String,
    ): ApiResult {
        // tryLock does not wait, so a second caller gets RequestInFlight at once. Only the caller
        // holding the lock reaches the finally that unlocks it.
        if (!refreshMutex.tryLock()) return RequestInFlight
        return try {
            val envelope = try {
                app.getStore().callIpmRpc(
                    "ipm_guest_request_v2",
                    IpmTokenRequest(kind, movieId, seasonNumber, language))
                    as JsonObject? ?: return AccessLost("NOT_IPM")
            } catch (cause: IOException) {
                return ErrorMapper.parseHttpStatus(cause.message)
            }
            val parsed = ErrorMapper.parseErrorResponse(envelope)
            // A lost-access result forces a config refetch, without favourites or cache, before
            // the result is returned.
            if (parsed is AccessLost) {
                app.getDeviceSync().fetchConfig(force = true, includeFavouritesAndCache = false)
            }
            parsed
        } finally {
            refreshMutex.unlock()
        }
    }
}
