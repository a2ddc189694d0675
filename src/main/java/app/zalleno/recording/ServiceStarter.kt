package app.zalleno.recording

import app.license.FeatureFlags

class ServiceStarter(private val store: RecordingManager) {
    suspend operator fun invoke() {
        // Calls startService on every emission, ignoring the emitted value.
        FeatureFlags.state.collect {
            app.zalleno.recording.RecordingManager
                .startService(store)
        }
    }
}
