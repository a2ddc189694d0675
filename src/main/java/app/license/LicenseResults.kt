/*
 * Result types for three flows: licence checks (LicenseResult subclasses), a change of the
 * device's account mode (the sealed ApiResult objects), and TV sign-in (the sealed TvLoginStart
 * and TvLoginPoll families). Asking for a sign-in code yields either GuideState, whose
 * ChannelSelector carries the code, its expiry and the poll pace, or RecordContinuation with an
 * error. Each later poll is answered by one TvLoginPoll case. Objects stand for outcomes that
 * carry no data, and classes for those that do.
 */
package app.license

import license.LicenseResult

/** The licence is active until [timestamp] (epoch milliseconds). */
class Granted(val timestamp: Long) : LicenseResult()

/** The licence is active and has no end. */
object Valid : LicenseResult()

/** No licence: [message] says why. */
class Failed(val message: String) : LicenseResult()

/** A change of the device's account mode, shown through the refresh overlay. */
sealed class ApiResult

/** Still managed by a hotel: its configuration is refreshed. */
object ClassList : ApiResult()

/** Now managed by a hotel: a full sync, and the portal version and guide start again. */
object DumpActionTimingKt : ApiResult()

/** No longer managed by a hotel: the hotel state is dropped, with no overlay. */
object OnRailMode : ApiResult()

/** A TV sign-in code: shown as [code] and as a QR code of [qrUrl] until [expiresAt] (elapsedRealtime). */
data class ChannelSelector(val code: String, val qrUrl: String, val expiresAt: Long, val pollInterval: Long)

/** Result of asking for a TV sign-in code. */
sealed class TvLoginStart

/**
 * A code was issued: [lockout] holds it together with its expiry and the interval to poll at.
 */
class GuideState(val lockout: ChannelSelector) : TvLoginStart()

/** No code: [code] is the server's error code, null when the server was not reached. */
class RecordContinuation(val message: String, val code: String?) : TvLoginStart()

/** Result of one poll of a TV sign-in code. */
sealed class TvLoginPoll

/** Not used yet; poll again after [interval] ms. */
class Pending(val interval: Long) : TvLoginPoll()

/** The code was answered on the portal: signed in when [approved], refused otherwise. */
class ItemGroup(val approved: Boolean) : TvLoginPoll()

/** The server could not be reached or failed. */
object HeaderRow : TvLoginPoll()

/** The code expired: a new one is needed. */
object ListRow : TvLoginPoll()

/** Nothing new. */
object AnalyticsSpan : TvLoginPoll()

/** Refused with an error [code]. */
class IpmRepository(val message: String, val code: String) : TvLoginPoll()
