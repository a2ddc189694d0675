package app.zalleno.ipm

import kotlinx.coroutines.CoroutineScope

class PairingCheck(
    private val scope: CoroutineScope,
    private val manager: IpmManager,
) {
    suspend operator fun invoke() {
        // paired_at marks that first-run cleanup ran, so orphans are purged only once.
        if (!manager.prefs.contains("paired_at")) {
            // First run after pairing: failures here must not block the pairing stamp.
            runCatching {
                DataResetter.purgeOrphans(manager.app)
            }
            // commit() writes synchronously, so the stamp is stored before the fetch.
            manager.prefs.edit().putLong("paired_at", System.currentTimeMillis()).commit()
        }
        manager.fetchConfig(true, false)
    }
}
