package app.zalleno.ipm;

/**
 * Result of a guest request (GuestRequestClient.sendRequest). The results are ApiResultOk,
 * ApiResultOther, AccessLost and the objects GenericError, NotFound, InvalidPeople, RateLimited and
 * RequestInFlight; ErrorMapper picks them from the server's reply.
 */
public interface ApiResult {
}
