package app.zalleno.retry

/**
 * The parental rules applied to channel groups ("g:" rules) or catalogue categories ("c:" rules),
 * built by startup.CacheKeyLambda from the stored PIN hash, the unlocked flag, the locked groups
 * and the hidden groups.
 *
 * @param active a parental PIN is set
 * @param unlocked the PIN was entered in this session (ZalleNoApp.loadingFlow)
 * @param lockedKeys rules of the locked groups; their content needs the PIN
 * @param hiddenKeys rules of the hidden groups; their content never shows
 * @param keyPrefix "g:" for channel groups, "c:" for catalogue categories
 */
data class ChannelFilter(
    @JvmField val active: Boolean,
    @JvmField val unlocked: Boolean,
    @JvmField val lockedKeys: List<String>,
    @JvmField val hiddenKeys: List<String>,
    @JvmField val keyPrefix: String,
) {
    /** Locked groups are marked while a PIN is set, even after it was entered. */
    val enabled: Boolean get() = active

    /** The locked groups to withhold; empty when no lock is in force. */
    @JvmField val selectedGroups: List<String> = if (active && !unlocked) lockedKeys else emptyList()

    /** The locked groups open in this session: all of them once the PIN was entered. */
    val allowedKeys: List<String> get() = if (unlocked) lockedKeys else emptyList()

    /** True while locked content is withheld: a PIN is set and was not entered. */
    fun isActive(): Boolean = active && !unlocked

    /** The rule of a group title; a missing title takes [fallbackGroup]. */
    fun ruleFor(group: String?, fallbackGroup: String): String = keyPrefix + (group ?: fallbackGroup)

    /**
     * Whether an item of [group] shows: its group is not hidden, and not locked while the lock is in
     * force. [name] is the item's own name, which no rule matches.
     */
    fun matches(group: String?, name: String?, fallbackGroup: String): Boolean {
        val rule = ruleFor(group, fallbackGroup)
        return rule !in hiddenKeys && !(isActive() && rule in lockedKeys)
    }

    fun allows(group: String?, name: String?, fallbackGroup: String): Boolean = matches(group, name, fallbackGroup)

    fun accepts(group: String?, name: String?, fallbackGroup: String): Boolean = matches(group, name, fallbackGroup)
}
