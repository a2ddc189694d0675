/*
 * Describes one row of the programme menu and fixes at construction what clicking it does. An
 * explicit onClick wins when both it and action are given; otherwise action is wrapped in a lambda
 * that calls its invoke, and with neither the callback stays null. The constructor's background
 * and selected arguments are stored under the names subtitle and activated.
 */
package adapter

/**
 * One row of the programme menu (ProgramMenuDialog, ContentAdapter kind 1): a title, an optional
 * second line ([background]) and icon; a [selected] row is drawn activated. A click runs [onClick],
 * or the row's [action] (a future programme of the list: its reminder).
 */
class MenuAction(
    @JvmField val title: String,
    background: String? = null,
    @JvmField val icon: Int? = null,
    @JvmField val selected: Boolean = false,
    @JvmField val enabled: Boolean = true,
    @JvmField val action: DateActionListener? = null,
    onClick: (() -> Unit)? = null,
) {
    /**
     * The background argument lands here as the row's second line; it stays null when the caller
     * gives none.
     */
    @JvmField val subtitle: String? = background

    /** Drawn activated: the option is in force (a recording planned, a favourite...). */
    @JvmField val activated: Boolean = selected

    /** What a click runs (ViewClickHandler case 1); null for a row that only informs. */
    @JvmField val callback: (() -> Unit)? = onClick ?: action?.let { listener -> { listener.invoke() } }
}
