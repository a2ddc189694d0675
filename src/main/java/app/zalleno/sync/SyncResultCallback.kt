package app.zalleno.sync

/** Gets the result of turning sync off: true when the account's document was deleted. */
fun interface SyncResultCallback {
    fun onSyncComplete(success: Boolean)
}
