package app.zalleno.retry

/**
 * The parental lock of live groups ("g:" keys) or VOD categories ("c:" keys). While a PIN is set
 * and has not been entered this session, locked groups are left out; hidden ones always are.
 */
data class ChannelFilter(
    /** A parental PIN is set. */
    @JvmField val active: Boolean,
    /** The PIN was entered this session. */
    @JvmField val unlocked: Boolean,
    @JvmField val lockedKeys: List<String>,
    @JvmField val hiddenKeys: List<String>,
    @JvmField val prefix: String,
) {
    /** Locked groups are closed now. */
    fun isActive(): Boolean = active && !unlocked

    /** Whether an item of [group] (none: [fallback]) is shown; [name] is the item's own name. */
    fun matches(group: String?, name: String?, fallback: String): Boolean {
        val key = prefix + (group ?: fallback)
        return key !in hiddenKeys && !(isActive() && key in lockedKeys)
    }
}
