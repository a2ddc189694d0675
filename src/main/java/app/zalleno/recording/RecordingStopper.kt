/*
 * Stops or removes a batch of recordings and then refreshes the manager's state.
 */
package app.zalleno.recording

suspend fun RecordingManager.stopAll(ids: Collection<Long>, keep: Boolean = false) {
    val left = mutableListOf<Long>()
    val dao = recordingDao()

    // Ids that the DAO doesn't know are skipped.
    ids.forEach { id ->
        val rec = dao.get(id) ?: return@forEach

        // An active recording is only asked to stop; it is deleted once it has stopped.
        if (rec.status == "recording" && activeRecordingId == id) {
            failedRecordings.add(id)
            stopRequests.add(id)
        } else {
            deleteFiles(rec)

            // Only unstarted scheduled or failed entries whose stop is still in the future
            // qualify. With keep=true, even these are deleted rather than marked canceled.
            val remove = rec.startedAt == null &&
                    (rec.status == "scheduled" || rec.status == "failed")
                    && rec.stop > System.currentTimeMillis()

            if (!keep && remove)
                dao.setStatus(id, "canceled", null)
            else
                left += id
        }
    }

    // All collected ids are deleted in one call, and only if there are any.
    if (left.isNotEmpty())
        dao.delete(left)

    refreshState()
}
