/*
 * These are plain data holders for settings screens; only two getters derive anything, and both
 * come straight from constructor values.
 */
package settings

/**
 * One row of a settings screen. A header has no [action]; [checked] shows a switch when not null.
 * The id is the icon, so a screen can find its PIN row (ic_settings_pin) again.
 */
class SettingsItem(
    val title: String,
    val subtitle: String? = null,
    @JvmField val action: Function0<*>? = null,
    val iconRes: Int = 0,
    val checked: Boolean? = null,
    val header: Boolean = false,
) {
    val isHeader: Boolean get() = header
    /**
     * Rows sharing an icon share an id, and every row left at iconRes 0 has id 0.
     */
    val id: Int get() = iconRes
}

/** Where a screen was left: the focused row's title and position, and its top in pixels. */
class HeaderRow(val title: String?, val position: Int, val offset: Int?)

/** A stored list of group keys ("g:name" or "c:id") and how to store a changed list. */
class ItemGroup(val items: List<String>, val action: suspend (List<String>) -> Unit)
