/*
 * Turns failures into ApiResult values by two routes. parseHttpStatus reads a status code from an
 * "HTTP nnn" string. parseErrorResponse reads a JSON response object, where a non-null "error"
 * field wins over an "ok" flag.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.JsonElementKt;

/** Maps server error codes and HTTP statuses to results. */
public final class ErrorMapper {

    
    /** 404 maps to NotFound, any other 4xx to ApiResultOther, everything else to GenericError. */
    public static ApiResult parseHttpStatus( String httpError) {
        final Integer status;
        if (httpError != null && StringsKt.startsWith(httpError, "HTTP ", false)) {
            // Takes at most the three characters after the "HTTP " prefix. For example, "HTTP 404
            // Not Found" gives "404", which parses to 404. The bare string "HTTP " gives an empty
            // string, which parses to null.
            String substring = httpError.substring(5, Math.min(8, httpError.length()));
            status = StringsKt.toIntOrNull(substring);
        } else {
            status = null;
        }
        // Example: 404 gives NotFound, 429 gives ApiResultOther("HTTP 429"), and 503 gives
        // GenericError. A missing or unparsable status also gives GenericError. So does "HTTP 4",
        // which parses to 4 and falls outside 400 to 499.
        return status != null && status.intValue() == 404 ? NotFound.INSTANCE : (status != null && 400 <= status.intValue() && status.intValue() <= 499 ? new ApiResultOther("HTTP " + status) : GenericError.INSTANCE);
    }

    /** Maps a response object: a known or unknown error code, ok with its request id, or UNKNOWN. */
    public static ApiResult parseErrorResponse( final JsonObject obj) {
        final String error;
        final Object errorValue = obj.get("error");
        // JsonNull is itself a JsonPrimitive, so it passes this check and is cleared separately
        // below. An "error" that is an object or an array is ignored, as if the field were absent.
        JsonPrimitive jsonPrimitive = errorValue instanceof JsonPrimitive ? (JsonPrimitive) errorValue : null;
        if (jsonPrimitive != null) {
            if (jsonPrimitive instanceof JsonNull) {
                jsonPrimitive = null;
            }
            error = (jsonPrimitive != null ? JsonElementKt.getContentOrNull(jsonPrimitive) : null);
        } else {
            error = null;
        }
        // Any present error code decides the result at once, even when the same object also
        // carries "ok":true.
        if (error != null) {
        	final String code = error;
        	switch(code) {

        	case "INVALID_PEOPLE":
        		return InvalidPeople.INSTANCE;
        	case "RATE_LIMITED":
        		return RateLimited.INSTANCE;
        	// These three codes all map to AccessLost, which keeps the specific code so that
        	// callers can still tell them apart.
        	case "NOT_IPM":
        	case "SUBSCRIPTION_INACTIVE":
        	case "REVOKED":
        		return new AccessLost(error);
        	case "NOT_AVAILABLE":
        		return NotFound.INSTANCE;
        	default:
        		return new ApiResultOther(error);
        	}
        }
        final Object okValue = obj.get("ok");
        final JsonPrimitive okPrimitive = (okValue instanceof JsonPrimitive) ? ((JsonPrimitive) okValue) : null;
        final String okText = (okPrimitive != null) ? JsonElementKt.getContentOrNull(okPrimitive) : null;
        // toBooleanStrictOrNull accepts only the exact text "true" or "false". So "ok":true and
        // "ok":"true" both count as ok, while "TRUE" or 1 does not.
        final boolean ok = (okText != null) ? Intrinsics.areEqual(StringsKt.toBooleanStrictOrNull(okText), Boolean.TRUE) : false;
        final Object requestIdValue = obj.get("request_id");
        final JsonPrimitive requestIdPrimitive = (requestIdValue instanceof JsonPrimitive) ? ((JsonPrimitive) requestIdValue) : null;
        // A missing or null request_id still yields ApiResultOk, carrying a null id.
        final String requestId = (requestIdPrimitive != null) ? ((requestIdPrimitive instanceof JsonNull) ? null : JsonElementKt.getContentOrNull(requestIdPrimitive)) : null;
        // An empty object, or one with neither an error nor a true ok, maps to
        // ApiResultOther("UNKNOWN").
        return ok ? new ApiResultOk(requestId) : new ApiResultOther("UNKNOWN");
    }
}
