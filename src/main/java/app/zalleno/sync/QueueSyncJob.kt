/*
 * Drains the repository's queue of playlist ids one at a time, syncing each through the cache
 * repository and posting a localized progress, done or failed message for each; it returns once
 * the queue is empty.
 */
package app.zalleno.sync

import app.zalleno.R
import adapter.LocaleHelper

internal class QueueSyncJob(private val host: PlaylistRepository) {
    suspend fun run() {
        while (true) {
            // Only the removal of one id is done under the queue's lock, so the lock is not held
            // while a sync runs and other code can add ids meanwhile.
            val next = synchronized(host.queue) {
                if (host.queue.isEmpty()) null else host.queue.removeFirst()
            }
            val id = next ?: return
            // The id is already taken off the queue here, so an id without channel info is dropped
            // silently rather than retried.
            val name = host.app.cacheRepository.getChannelInfo(id)?.name ?: continue
            host.postMessage(host.getString(R.string.sync_queue_syncing, arrayOf<Any?>(name)))
            val result = runCatching { host.app.cacheRepository.syncPlaylistById(id) }
            result.onSuccess { count ->
                host.postMessage(LocaleHelper.getLocalizedContext(host.app).resources.getQuantityString(R.plurals.sync_queue_done, count, name, count))
            }
            result.exceptionOrNull()?.let { e ->
                host.postMessage(host.getString(R.string.sync_queue_failed, arrayOf<Any?>(name, e.message ?: e.javaClass.simpleName)))
            }
        }
    }
}
