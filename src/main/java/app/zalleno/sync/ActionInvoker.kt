package app.zalleno.sync

/** Run on the main thread once a playlist refresh has finished. */
fun interface ActionInvoker {
    fun invoke()
}
