/*
 * Keeps one AES key for the process, chosen lazily on first use, and runs every encrypt and
 * decrypt call through it; the PBKDF2 and SHA-256 helpers need no key. encrypt and decrypt undo
 * each other only under the same key. Text sealed with the fallback key, which exists only in
 * memory, stops decrypting once the process ends.
 */
package security

import android.util.Base64
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec

/**
 * Encrypts the secrets the app stores (playlist URLs and credentials, pending PINs) with AES-GCM,
 * and hashes PINs and fingerprints. Stored form: "v1:" + Base64(12-byte IV + ciphertext).
 *
 * The key lives in the Android Keystore under [KEY_ALIAS] and never leaves it. Where the platform
 * has no Keystore provider (plain JVM tests), a key is made for the life of the process.
 */
object AesStringEncryptor {
    private const val KEY_ALIAS = "zalleno_secrets"
    private const val PREFIX = "v1:"
    private const val IV_BYTES = 12

    /**
     * A shared SecureRandom, exposed to Java as a plain field; in this object it seeds only the
     * fallback key.
     */
    @JvmField
    val random = SecureRandom()

    /**
     * The default Kotlin lazy is synchronized, so concurrent first calls agree on one key, and the
     * Keystore is touched only on first use.
     */
    private val key: SecretKey by lazy { keystoreKey() ?: KeyGenerator.getInstance("AES").apply { init(256, random) }.generateKey() }

    /**
     * Any failure, a missing AndroidKeyStore provider or a failed key generation among them,
     * yields null and so selects the in-memory key.
     */
    private fun keystoreKey(): SecretKey? = try {
        val store = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (store.getKey(KEY_ALIAS, null) as? SecretKey) ?: run {
            val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            // Randomized encryption makes the Keystore choose the IV itself, which is why encrypt
            // reads cipher.iv instead of supplying one.
            val spec = android.security.keystore.KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                android.security.keystore.KeyProperties.PURPOSE_ENCRYPT or android.security.keystore.KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(android.security.keystore.KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .setRandomizedEncryptionRequired(true)
                .build()
            generator.init(spec)
            generator.generateKey()
        }
    } catch (_: Exception) {
        null
    }

    @JvmStatic
    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // Read after init, this is the IV the provider chose for this call; it is stored in front
        // of the ciphertext because decrypt needs it.
        val iv = cipher.iv
        // GCM appends its 16-byte tag, so sealed is the UTF-8 length of plain plus 16 bytes.
        val sealed = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        // NO_WRAP keeps the Base64 free of line breaks, so the stored value is one unbroken
        // string.
        return PREFIX + Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
    }

    @JvmStatic
    fun encryptIfNotNull(plain: String?): String? = plain?.let { encrypt(it) }

    /** The plain text, or null when [stored] is null, not in the stored form, or does not decrypt with this key. */
    @JvmStatic
    fun decrypt(stored: String?): String? {
        if (stored == null || !stored.startsWith(PREFIX)) return null
        return try {
            val bytes = Base64.decode(stored.substring(PREFIX.length), Base64.NO_WRAP)
            // A payload no longer than the IV has no ciphertext or tag at all, so it is refused
            // before the cipher sees it.
            if (bytes.size <= IV_BYTES) return null
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The first 12 bytes are the IV; the 128-bit tag length matches the default that
            // encrypt produced.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_BYTES))
            // doFinal checks the tag, so a wrong key or altered bytes throw and end up as null
            // rather than as garbled text.
            String(cipher.doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES), Charsets.UTF_8)
        } catch (_: Exception) {
            null
        }
    }

    /** PBKDF2-HMAC-SHA256 of [pin] with [salt], 256 bits. */
    @JvmStatic
    fun deriveKey(pin: String, salt: ByteArray, iterations: Int): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(pin.toCharArray(), salt, iterations, 256))
            .encoded

    /** SHA-256 of [bytes] as lower-case hex. */
    @JvmStatic
    fun sha256Hex(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** SHA-256 of [bytes] as lower-case hex. */
    @JvmStatic
    fun sha256String(bytes: ByteArray): String = sha256Hex(bytes)
}
