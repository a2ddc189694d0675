package app.zalleno.sync

/** How taking the account's document ended: taken, nothing stored in the account, or failed. */
enum class SyncOutcome {
    DONE,
    CLOUD_EMPTY,
    FAILED,
}
