package app.zalleno.sync

/**
 * What the sync is doing, and since when (epoch ms). Codes: 0 idle, 1 running, 2 in step, 3 the
 * last sync failed, 7 the account's document is to replace this device's on the next sync.
 */
data class SyncState(val code: Int, val at: Long) {
    companion object {
        const val IDLE = 0
        const val RUNNING = 1
        const val DONE = 2
        const val FAILED = 3
    }
}
