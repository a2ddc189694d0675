/*
 * Coordinates app self-updates. It wraps the given OkHttpClient with the UpdateHost interceptor,
 * parses version.json into Info, and keeps the offered Info in infoState for observers. Check
 * throttling and prompt snoozing go through SettingsStore, while skipped versions are held in
 * memory only. Downloading is delegated to UpdateDownloader on the IO dispatcher. verifyApk checks
 * an APK's package name, version code and signers, and deleteStaleApks prunes the updates cache
 * directory.
 */
package app.update

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.update.UpdateManager.Info
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import app.prefs.SettingsStore
import app.prefs.DataStoreKt
import security.X509
import updateui.DownloadProgressListener

class UpdateManager(
    private val context: Context,
    http: OkHttpClient,
    val settings: SettingsStore,
) {
    /**
     * Built from the passed client, so it keeps that client's configuration and adds UpdateHost;
     * UpdateCheckJob sends its request through this one.
     */
    val http: OkHttpClient = http.newBuilder().addInterceptor(UpdateHost).build()

    private val json = Json {
        // Lets version.json carry fields that Info does not declare.
        ignoreUnknownKeys = true
    }

    val infoState = MutableStateFlow<Info?>(null)

    /**
     * Lives only in this instance, so skipped versions are forgotten when it is recreated; only
     * the snooze time is written to settings.
     */
    private val skippedVersions = HashSet<Int>()

    @Volatile
    var pendingResult: Pair<*, *>? = null

    @Volatile
    private var cacheFile: File? = null

    @Volatile
    var checked = false

    // Accepts only an APK of this package with the expected version, signed by the same certificates as this app.
    @Throws(VerificationFailedException::class)
    fun verifyApk(
        apkFile: File,
        info: Info,
        userRequested: Boolean,
    ) {
        val path = apkFile.path
        val pm = context.packageManager
        // On API 28+ the signing-certificate lookup is tried first. If it returns null or lacks
        // signingInfo, the deprecated GET_SIGNATURES lookup is used, and if both fail verification
        // throws.
        val pkg = (
            if (Build.VERSION.SDK_INT >= 28) {
                pm.getPackageArchiveInfo(
                    path,
                    PackageManager.GET_SIGNING_CERTIFICATES,
                )?.takeIf { it.signingInfo != null }
            } else {
                null
            }
            ) ?: (
            @Suppress("DEPRECATION")
            pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)
            ) ?: throw VerificationFailedException()

        // apkContentsSigners is used when signingInfo came back; otherwise the legacy signatures
        // array is used.
        val signatures = if (Build.VERSION.SDK_INT >= 28 && pkg.signingInfo != null) {
            pkg.signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            pkg.signatures
        }

        val pkgName = pkg.packageName
        val versionCode = if (Build.VERSION.SDK_INT >= 28) {
            pkg.longVersionCode
        } else {
            pkg.versionCode.toLong()
        }
        val hashList = X509.hashSignatures(signatures)
        // If this app's own signatures cannot be read, the list is empty and the check below
        // rejects the APK.
        val selfHash = runCatching { X509.getSignatures(context) }.getOrDefault(emptyList())

        if (pkgName != context.packageName) {
            throw VerificationFailedException()
        }
        // Example: with info.versionCode 90 the APK must be exactly 90. An APK of 84 passes only
        // when userRequested, and anything below 84 always fails.
        if (
            versionCode != info.versionCode.toLong() ||
            versionCode < 84 ||
            (!userRequested && versionCode == 84L)
        ) {
            throw VerificationFailedException()
        }
        // Sorting makes the comparison independent of signer order, but duplicate hashes must
        // still match in count.
        if (selfHash.isEmpty() || hashList.sorted() != selfHash.sorted()) {
            throw VerificationFailedException()
        }
    }

    /**
     * Only HTTPS on exactly this host matches; plain HTTP and subdomains do not.
     */
    fun isUpdateHostRequest(url: HttpUrl): Boolean =
        url.isHttps && url.host == "downloads.example"

    suspend fun shouldCheck(): Boolean {
        val now = System.currentTimeMillis()
        val lastCheck = settings.getLastUpdateCheck().first
        // 21,600,000 ms is six hours. A check is due when the last one was six hours ago or more,
        // or when the difference is negative, e.g. after the clock was set back.
        return now - lastCheck !in 0L until 21_600_000L
    }

    fun deleteStaleApks() {
        val now = System.currentTimeMillis()
        // listFiles gives null when the directory is missing, and then nothing happens. matches()
        // requires the whole file name to fit the pattern.
        getUpdatesDir().listFiles()?.forEach { file ->
            val versionCode = Pattern.compile("opentivi-(\\d+)\\.apk")
                .matcher(file.name)
                .takeIf { it.matches() }
                ?.group(1)
                ?.toIntOrNull()
            // Removes files not named zalleno-<digits>.apk, builds not newer than 84, and files
            // older than one day.
            if (
                versionCode == null ||
                versionCode <= 84 ||
                now - file.lastModified() > MAX_UPDATE_FILE_AGE_MS
            ) {
                // Example: a matching file with digits 90 that was modified two days ago is
                // deleted, because 172,800,000 ms exceeds the one-day limit. The result of delete
                // is ignored.
                file.delete()
            }
        }
    }

    suspend fun downloadApk(
        info: Info,
        userRequested: Boolean,
        progressListener: DownloadProgressListener,
    ) = withContext(Dispatchers.IO) {
        // The scope created by withContext becomes the receiver of the downloader block.
        downloadApkBlock(info, userRequested, progressListener)
    }

    // Restores the last fetched update info from the settings once per process.
    suspend fun restoreCachedInfo() {
        // UpdateCheckJob also sets checked after a fetch, so cached info never overwrites a fresh
        // result. checked is set before the suspending read, so a second call returns at once.
        if (checked) return
        checked = true
        val cachedJson = settings.getLastUpdateCheck().second ?: return
        // A value already in infoState is kept. The cached JSON passes the same version and minSdk
        // filter as UpdateCheckJob.
        if (infoState.value == null) {
            val info = parseInfo(cachedJson)
            infoState.value = if (info == null || info.versionCode <= 84 || Build.VERSION.SDK_INT < info.minSdk) {
                null
            } else {
                info
            }
        }
    }

    fun getUpdatesDir(): File = File(context.cacheDir, "updates")

    /**
     * Any decode failure, such as malformed JSON or a missing required field, yields null instead
     * of throwing.
     */
    fun parseInfo(json: String): Info? = runCatching {
        this.json.decodeFromString<Info>(json)
    }.getOrNull()

    suspend fun shouldPrompt(
        info: Info,
        userRequested: Boolean,
    ): Boolean {
        // A user request bypasses both the skip list and the snooze.
        if (userRequested) return true
        if (info.versionCode in skippedVersions) return false
        val now = System.currentTimeMillis()
        val snoozedUntil = settings.getUpdateSnoozedUntil()
        // Prompts again once the current time reaches snoozedUntil.
        return now >= snoozedUntil
    }

    suspend fun ignoreVersion(info: Info) {
        // Besides skipping this version for the life of the instance, this stores a snooze time
        // one day ahead (86,400,000 ms).
        skippedVersions += info.versionCode
        val snoozedUntil = System.currentTimeMillis() + UPDATE_SNOOZE_DURATION
        withContext(Dispatchers.IO) {
            settings.updateSnoozeSetting.setNow(snoozedUntil)
        }
    }

    // UpdateDownloader is the suspend block that downloads, checks and verifies the APK in this
    // scope; it returns the verified file.
    @Suppress("UNCHECKED_CAST")
    private suspend fun CoroutineScope.downloadApkBlock(
        info: Info,
        userRequested: Boolean,
        progressListener: DownloadProgressListener,
    ): File = (UpdateDownloader(info, this@UpdateManager, userRequested, progressListener, null)
        as suspend CoroutineScope.() -> File).invoke(this)

    /** The update server's version.json. */
    @Serializable
    data class Info(
        @JvmField val versionCode: Int,
        @JvmField val minSdk: Int = 1,
        @JvmField val apkUrl: String,
        @JvmField val sha256: String,
    )

    /**
     * Both values are one day in milliseconds: the file age limit for deleteStaleApks and the
     * snooze length for ignoreVersion.
     */
    companion object {
        private const val MAX_UPDATE_FILE_AGE_MS = 86_400_000L
        private const val UPDATE_SNOOZE_DURATION = 86_400_000L
    }
}
