/*
 * Declares the ApiResult outcomes that carry no data. Each is an object, so only one instance of
 * each exists and it can be matched by identity. Each toString returns the object's own name.
 */
package app.zalleno.ipm

/** A network failure or a server error outside 400-499: the request may be tried again. */
object GenericError : ApiResult {
    override fun toString() = "GenericError"
}

/** The item is gone or not offered (NOT_AVAILABLE, HTTP 404). */
object NotFound : ApiResult {
    override fun toString() = "NotFound"
}

/** The number of people was refused (INVALID_PEOPLE). */
object InvalidPeople : ApiResult {
    override fun toString() = "InvalidPeople"
}

/** Too many requests (RATE_LIMITED). */
object RateLimited : ApiResult {
    override fun toString() = "RateLimited"
}

/** Another request of this TV is still running, so this one was not sent. */
object RequestInFlight : ApiResult {
    override fun toString() = "RequestInFlight"
}
