/*
 * Holds the licence's feature set in one MutableStateFlow. update replaces the whole set, and
 * state and flagsFlow expose it under read-only types.
 */
package app.license

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The features the licence turns on, as the last licence check gave them. */
object FeatureFlags {
    /**
     * The set is empty until LicenseManager loads the stored features at construction.
     */
    private val flags = MutableStateFlow<Set<String>>(emptySet())

    val state: StateFlow<Set<String>> get() = flags
    val flagsFlow: Flow<Set<String>> get() = flags

    fun update(features: Set<String>) {
        flags.value = features
    }

    @JvmStatic
    fun isEnabled(): Boolean = "recording" in flags.value

    @JvmStatic
    fun isRecordingEnabled(): Boolean = isEnabled()
}
