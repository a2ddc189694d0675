/*
 * Enum of three panel states: hidden, collapsed and expanded.
 */
package adapter;

public enum PanelState {
    HIDDEN,
    COLLAPSED,
    EXPANDED
}
