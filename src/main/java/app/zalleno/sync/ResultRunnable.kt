package app.zalleno.sync

/** Hands a sync result to its callback on the main thread: kind 1 a [SyncCallback], kind 2 a function. */
class ResultRunnable(
    private val kind: Int,
    private val callback: Any,
    private val ok: Boolean,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (kind == 1) (callback as SyncCallback).accept(ok) else (callback as (Boolean) -> Unit)(ok)
    }
}
