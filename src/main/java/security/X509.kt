package security

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory

/** SHA-256 fingerprints of APK signing certificates. */
object X509 {
    /** The lowercase hex SHA-256 of each signer's X.509 certificate; none gives an empty list. */
    fun hashSignatures(signatures: Array<Signature>?): List<String> {
        val factory = CertificateFactory.getInstance("X.509")
        return signatures.orEmpty().map { signature ->
            val cert = factory.generateCertificate(ByteArrayInputStream(signature.toByteArray()))
            MessageDigest.getInstance("SHA-256").digest(cert.encoded)
                .joinToString("") { "%02x".format(it) }
        }
    }

    /** The fingerprints of the certificates this app is signed with. */
    fun getSignatures(context: Context): List<String> {
        val pm = context.packageManager
        val signatures = if (Build.VERSION.SDK_INT >= 28) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
        return hashSignatures(signatures)
    }
}
