package adapter

/** One release of the changelog: its [version] and what changed in it. */
data class CustomItem(val version: String, val changes: List<String>)
