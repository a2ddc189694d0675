/*
 * Checks that the Robolectric-created application registers itself as ZalleNoApp.instance and
 * hands out lazily built services wired to the shared database, HTTP client and settings objects.
 * It then checks that the guide refresh job is missing until the main looper has been idled, which
 * shows the job is scheduled after start-up rather than during it. A StandInProcess is started
 * once before the class's tests and stopped after them.
 */
package app.zalleno

import app.backend.StandInProcess
import android.app.job.JobScheduler
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.zalleno.data.epg.EpgJobService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as Android starts it: ZalleNoApp, its services (startup.DependencyFactory) and the deferred start-up work. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppBuildsItsServicesOnceAndSchedulesTheGuideJobWhenIdle() {
        val app: ZalleNoApp = ApplicationProvider.getApplicationContext()
        // ApplicationProvider returns the application Robolectric built from the manifest, so this
        // only passes if the app stores itself in instance while it is being created.
        assertSame(app, ZalleNoApp.instance)
        // Each service is built once, on first use, from the shared database, HTTP client and settings.
        val content = app.cacheRepository
        assertSame(content, app.cacheRepository)
        assertSame(app.database, content.db)
        assertSame(app.httpClient, content.client)
        assertSame(app.playerRepository, content.settings)
        // The other services build too, each its own object.
        val others = listOf(app.store, app.syncRepository, app.epgRepository, app.extraHolder.value, app.updateManager(), app.channelRepository,
            app.scheduleRepository, app.episodeSync, app.ipmManager, app.weatherApi(), app.popupManager(), app.setupRepository,
            app.config, app.contentFilter)
        // Each service joins a set, so any two that are equal collapse into one entry and the
        // sizes differ.
        assertEquals(others.size, others.toSet().size)

        // Once the main thread is idle, IdleStartupHandler schedules the guide refresh: job 4201 every 3 hours.
        val scheduler = app.getSystemService(JobScheduler::class.java)
        // Checked before the looper runs, so the job cannot have been scheduled synchronously
        // while the app started.
        assertTrue(scheduler.allPendingJobs.none { it.id == 4201 })
        // (Robolectric runs idle handlers only once the looper has handled a message.)
        Handler(Looper.getMainLooper()).post {}
        // idle() first runs the empty message posted above and then the idle handlers that were
        // waiting on it.
        shadowOf(Looper.getMainLooper()).idle()
        val job = scheduler.allPendingJobs.single { it.id == 4201 }
        assertEquals(EpgJobService::class.java.name, job.service.className)
        // 3 h × 60 min × 60 s × 1000 ms = 10,800,000 ms.
        assertEquals(10_800_000L, job.intervalMillis)
        // A persisted job is kept across device reboots.
        assertTrue(job.isPersisted)
    }

    companion object {
        /**
         * Set in startBackend before any test runs and stopped in stopBackend after the last one,
         * so every test shares one running StandInProcess.
         */
        private lateinit var standIn: StandInProcess

        @JvmStatic
        @BeforeClass
        fun startBackend() { standIn = StandInProcess() }

        @JvmStatic
        @AfterClass
        fun stopBackend() = standIn.stop()
    }
}
