/*
 * Exercises UpdateManager's check and download against a local stub server that the
 * zalleno.updates property points the manager at. publish writes version.json and the APK bytes
 * into the served folder. archive tells Robolectric's package manager what the downloaded file
 * claims to be: package, version and signer. downloadApk checks these against the installed app's
 * signer, which setUp sets, and against the published checksum. A failing check throws
 * VerificationFailedException and leaves the updates directory empty.
 */
package app.update

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.widget.ProgressBar
import android.widget.TextView
import app.prefs.SettingsStore
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import stubs.IptvStubServer
import updateui.DownloadProgressListener

/** Update check and download against the stand-in server, which zalleno.updates puts in place of downloads.example. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateJobTest {
    private val folder: File = Files.createTempDirectory("updates").toFile()
    private lateinit var server: IptvStubServer
    private lateinit var activity: Activity
    private lateinit var manager: UpdateManager
    /**
     * Seeded randomness gives the same 200 000 bytes on every run, so the published checksum
     * always matches the served file.
     */
    private val apk = Random(85).nextBytes(200_000)
    /**
     * Seed 1 gives the installed app's signer, and seed 2 below gives a different one.
     */
    private val appSigner = Signature(Random(1).nextBytes(300))

    @Before
    fun setUp() {
        server = IptvStubServer.start(folder.toPath())
        // Set before the manager is built, and cleared again in tearDown.
        System.setProperty("zalleno.updates", server.baseUrl())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager = UpdateManager(activity.application, OkHttpClient(), SettingsStore(activity.application))
        // Gives the installed package this signer, so a download signed with the same one passes
        // the signer check.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName).signingInfo = signing(appSigner)
    }

    @After
    fun tearDown() {
        System.clearProperty("zalleno.updates")
        server.stop()
        folder.deleteRecursively()
    }

    /**
     * The default apkUrl is https on the host the property redirects. The failure cases change
     * only its scheme or host.
     */
    private fun publish(versionCode: Int, sha256: String, apkUrl: String = "https://downloads.example/download/zalleno.apk") {
        File(folder, "download").mkdirs()
        File(folder, "download/version.json").writeText(
            """{"versionCode":$versionCode,"minSdk":21,"apkUrl":"$apkUrl","sha256":"$sha256"}""")
        File(folder, "download/zalleno.apk").writeBytes(apk)
    }

    /**
     * Produces lowercase hex. The first test publishes it uppercased and still passes, so the
     * checksum match ignores case.
     */
    private fun hex(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun signing(signer: Signature) =
        Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(signer)) }

    /** What the package manager reads from the downloaded file. */
    private fun archive(versionCode: Long, signer: Signature = appSigner) {
        val info = PackageInfo()
        info.packageName = activity.packageName
        info.longVersionCode = versionCode
        info.signingInfo = signing(signer)
        // Keyed by the path downloadApk writes to, streamhub-<version>.apk in the updates
        // directory, so the lookup for that file returns this info.
        shadowOf(activity.packageManager).setPackageArchiveInfo(File(manager.getUpdatesDir(), "streamhub-$versionCode.apk").path, info)
    }

    private fun listener() = DownloadProgressListener(activity, ProgressBar(activity), TextView(activity))

    @Test
    fun newerVersionIsFoundDownloadedAndVerified() = runBlocking {
        publish(85, hex(apk).uppercase())
        // UpdateCheckJob is invoked as a function and returns Available, UpdateNotFound or Failed.
        val found = UpdateCheckJob(manager)()
        assertTrue(found is Available)
        val info = (found as Available).info
        assertEquals(85, info.versionCode)
        assertEquals(info, manager.infoState.value)
        archive(85)
        val file = manager.downloadApk(info, false, listener())
        assertEquals("streamhub-85.apk", file.name)
        assertTrue(file.readBytes().contentEquals(apk))
        // The .part file used while downloading is gone once the download completes.
        assertFalse(File(manager.getUpdatesDir(), "streamhub-85.apk.part").exists())
        // pendingResult pairs the version with the finished file.
        assertEquals(85 to file, manager.pendingResult)
    }

    @Test
    fun noNewerVersionIsNotFound() = runBlocking {
        publish(84, hex(apk))
        // Version 84 is not reported as newer, where 85 is, and the shared info state stays null.
        assertEquals(UpdateNotFound, UpdateCheckJob(manager)())
        assertNull(manager.infoState.value)
        File(folder, "download/version.json").delete()
        // Without version.json the server answers 404, and the check reports that status as its
        // failure message.
        assertEquals(Failed("HTTP 404"), UpdateCheckJob(manager)())
    }

    @Test
    fun downloadsThatFailVerificationLeaveNoFile() = runBlocking {
        val cases = listOf(
            "wrong checksum" to { publish(85, hex(apk.copyOf(10))); archive(85) },
            "other signer" to { publish(85, hex(apk)); archive(85, Signature(Random(2).nextBytes(300))) },
            "other version in the file" to { publish(85, hex(apk)); archive(86) },
            "plain http" to { publish(85, hex(apk), "http://downloads.example/download/zalleno.apk"); archive(85) },
            "other host" to { publish(85, hex(apk), "https://cdn.downloads.example/download/zalleno.apk"); archive(85) },
        )
        for ((case, prepare) in cases) {
            // Each case rewrites version.json and the archive info for itself, and the previous
            // case left no file, so the cases do not affect each other.
            prepare()
            val info = (UpdateCheckJob(manager)() as Available).info
            try {
                manager.downloadApk(info, false, listener())
                fail(case)
            } catch (e: VerificationFailedException) {
                assertEquals(case, "verification failed", e.message)
            }
            // Nothing is left behind, not even a .part file.
            assertTrue(case, manager.getUpdatesDir().listFiles().orEmpty().isEmpty())
        }
    }
}
