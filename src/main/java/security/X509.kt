/*
 * Reads the app's own signing certificates from PackageManager and turns each into a SHA-256 hex
 * fingerprint, one per signer, in the order the platform returns them.
 */
package security

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

/** SHA-256 fingerprints of APK signing certificates. */
object X509 {
    /**
     * The SHA-256 fingerprint (lowercase hex of the DER-encoded X.509 certificate) of each signer;
     * none gives an empty list.
     */
    fun hashSignatures(signatures: Array<Signature>?): List<String> =
        signatures.orEmpty().map { signature ->
            MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
                .joinToString("") { "%02x".format(it) }
        }

    /** The fingerprints of the certificates this app is signed with. */
    fun getSignatures(context: Context): List<String> {
        val pm = context.packageManager
        // From API 28 on, the signing-certificates flag is used and apkContentsSigners gives the
        // current signers; a missing signingInfo becomes an empty list through hashSignatures.
        val signatures = if (Build.VERSION.SDK_INT >= 28) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            // Older releases offer only the deprecated signatures field.
            @Suppress("DEPRECATION")
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        return hashSignatures(signatures)
    }
}
