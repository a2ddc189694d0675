package app.zalleno.sync

/**
 * Gets the result of a sync started from the settings: true or false for a sync, null when the
 * user cancelled, a [SyncOutcome] when the account's document was taken.
 */
fun interface SyncCallback {
    fun accept(result: Any?)

    fun onDone(outcome: SyncOutcome) = accept(outcome)
}
