/*
 * Runs one forced source refresh through the application's extra holder when the job service
 * launches it as a coroutine body, then tells the job service the work is done.
 */
package epg

import android.app.job.JobParameters
import app.zalleno.ZalleNoApp
import app.zalleno.data.epg.EpgJobService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class EpgJobStart(private val service: EpgJobService, private val params: JobParameters) : suspend (CoroutineScope) -> Unit {
    /** The form EpgJobService launches, with the unused continuation of a coroutine body. */
    constructor(service: EpgJobService, params: JobParameters, completion: Continuation<*>?) : this(service, params)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // A failing refresh is caught here so that control still reaches jobFinished, whose false
        // argument asks the system not to reschedule this job.
        runCatching {
            (service.getApplication() as ZalleNoApp)
                .extraHolder.value.refreshSources(true)
        }.onFailure { it.toString() }
        service.jobFinished(params, false)
    }
}
