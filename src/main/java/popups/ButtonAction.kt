package popups

/** What a popup button does when OK is pressed on it (adapter.BaseActivity.dispatchKeyEvent). */
enum class ButtonAction {
    /** Opens the guest request of the popup's action. */
    REQUEST,

    /** Opens the amenity or event the popup links to. */
    LINK,

    /** Dismisses the popup. */
    CLOSE,
}
