package security

/** The repository's name for the app's secret store, [AesStringEncryptor]. */
typealias SecretBox = AesStringEncryptor
