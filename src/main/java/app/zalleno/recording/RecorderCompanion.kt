package app.zalleno.recording

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.license.FeatureFlags
import app.zalleno.R
import app.zalleno.ZalleNoApp
import app.zalleno.data.recordings.RecorderService
import app.zalleno.serial.SwitchLambda0
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import series.RecordingEntity
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * RecorderService.Companion: the service's foreground notification and [monitor], the loop that
 * records each due recording in turn and ends when nothing is due within 3 minutes.
 */
class RecorderCompanion {

    /** Puts [service] in the foreground with its "Recording" notification. */
    fun startForeground(service: RecorderService) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            service.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL, service.getString(R.string.panel_recordings), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(service, CHANNEL)
            .setSmallIcon(R.drawable.guide_recording)
            .setContentTitle(service.getString(R.string.recording_status_recording))
            .setOngoing(true)
            .build()
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC else 0
        ServiceCompat.startForeground(service, NOTIFICATION_ID, notification, type)
    }

    /**
     * Plans, then records the recording whose window is open, and again, while the recording
     * feature is on. Returns when no window is open and none opens within 3 minutes; the service
     * then stops itself (StopRecorderServiceJob).
     */
    suspend fun monitor(service: RecorderService) {
        val controller = (service.application as ZalleNoApp).scheduleRepository
        while (FeatureFlags.isEnabled()) {
            GuardedRunner(controller)()
            val timestamp = System.currentTimeMillis()
            val (current, nextStart) = controller.getOverlapWindow(timestamp)
            if (current != null) {
                record(controller, current)
                continue
            }
            if (nextStart == null || nextStart - timestamp > 180_000L) return
            delay((nextStart - timestamp).coerceIn(1_000L, 30_000L))
        }
    }

    /** Records [recording] until its stop time, a stop request or an unrecoverable error. */
    private suspend fun record(rm: RecordingManager, recording: RecordingEntity) {
        val id = recording.id
        val dao = rm.recordingDao
        // A refusal leaves the user's programme playing.
        if (!rm.isRecordingAllowed(recording)) {
            dao.setStatus(id, "failed", "skipped")
            return
        }
        val channel = rm.findChannel(recording.playlistId, recording.channelId, recording.channelKey)
        val url = channel?.let { rm.app.cacheRepository.resolveStreamUrl(it) }
        if (url == null) {
            dao.setStatus(id, "failed", "channel")
            return
        }
        val now = System.currentTimeMillis()
        val row = dao.get(id) ?: return
        // Starting after the programme began is noted unless the recording was already running.
        val late = if (row.startedAt == null && now > row.start) "late" else null
        dao.update(row.copy(status = "recording", reason = late, startedAt = row.startedAt ?: now))
        rm.activeRecordingId = id

        val usb = rm.findRemovableStorage()?.takeIf { dir ->
            RecordingManager.probeStorage(StorageType.USB, dir)
                ?.let { StorageInfo.usableBytes(it, rm.getMaxDuration(), true) >= 268_435_456L } == true
        }
        if (usb != null) rm.prefs().edit().putBoolean("usb_used", true).apply()
        // A recording resumed after an interruption goes on with the next part number.
        val earlier = RecordingManager.getRecordingFiles(row)
        val writer = SegmentWriter(File(usb ?: rm.app.filesDir, "recordings/$id"), earlier.size)
        val limit = RecordingLimitLookup(rm, id, row)
        val stopRequested = RecordingPresenceCheck(rm, id)
        val storage = StorageLambda(rm, id, 0)
        // The file list is written one update after the other, and all before the final row.
        var update: Job? = null
        val downloader = HlsDownloader(
            url, writer,
            cancelSignal = { stopRequested.invoke() as Boolean },
            progress = { CurrentTimeMillis.CURRENT_TIME_MILLIS.invoke() as Long },
            maxDelay = { limit.invoke() as Long },
            storageCheck = { dir -> storage.invoke(dir) as StorageAction },
            client = rm.app.httpClient.newBuilder().readTimeout(10L, TimeUnit.SECONDS).build(),
            onParts = { parts ->
                val previous = update
                update = rm.scope.launch {
                    previous?.join()
                    rm.updateFiles(id, ArrayList(earlier + parts))
                }
            },
        )
        try {
            withContext(Dispatchers.IO) { SwitchLambda0(3, downloader).invoke() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Anything but a network error (SwitchLambda0 retries those) means the stream is unusable.
            if (downloader.failureReason == null) downloader.failureReason = "format"
        } finally {
            writer.close()
            val files = earlier + writer.parts.map { it as File }
            val bytes = files.sumOf { it.length() }
            val reason = downloader.failureReason ?: late
            val status = when {
                bytes == 0L -> "failed"
                reason == null -> "done"
                else -> "partial"
            }
            withContext(NonCancellable) {
                update?.join()
                rm.finishRecording(id, status, reason ?: if (bytes == 0L) "interrupted" else null, files)
            }
            rm.activeRecordingId = null
        }
    }

    private companion object {
        const val CHANNEL = "recordings"
        const val NOTIFICATION_ID = 4202
    }
}
