/*
 * Three licence states for home: Blocked with an optional reason, Expiring with its expiresAt
 * value, or Valid.
 */
package license

/** The home screen's view of the licence: blocked, close to its end, or valid. */
sealed class LicenseState {
    class Blocked(val reason: String?) : LicenseState()

    class Expiring(val expiresAt: Long) : LicenseState()

    object Valid : LicenseState()
}
