/*
 * Suspends while the store's refreshState runs, passing nothing and returning nothing.
 */
package app.zalleno.recording

class StoreRefresher(private val store: RecordingManager) {
    suspend operator fun invoke() {
        store.refreshState()
    }
}
