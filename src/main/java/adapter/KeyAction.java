/*
 * Two-value enum with the constants ENTER and REPEAT.
 */
package adapter;

public enum KeyAction {
    ENTER,
    REPEAT;

    KeyAction() {}
}
