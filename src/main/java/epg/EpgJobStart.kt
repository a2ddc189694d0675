package epg

import android.app.job.JobParameters
import app.zalleno.ZalleNoApp
import app.zalleno.data.epg.EpgJobService
import kotlinx.coroutines.CoroutineScope

class EpgJobStart(private val service: EpgJobService, private val params: JobParameters) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            (service.getApplication() as ZalleNoApp)
                .extraHolder.value.refreshSources(true)
        }.onFailure { it.toString() }
        // Reached even when the refresh throws; false tells the scheduler not to reschedule this
        // run.
        service.jobFinished(params, false)
    }
}
