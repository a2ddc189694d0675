/*
 * The base type of licence-check outcomes; RestartRequired carries an optional refusal reason.
 */
package license

/**
 * Result of a licence check: app.license.Granted (with its expiry), Valid (no expiry), Failed, or
 * RestartRequired when a licence held before is refused and the app must start again.
 */
abstract class LicenseResult

/**
 * reason may be null.
 */
class RestartRequired(val reason: String?) : LicenseResult()
