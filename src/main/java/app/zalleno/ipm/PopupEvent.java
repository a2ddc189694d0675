/*
 * Common type for the Show and Close events the scheduler emits.
 */
package app.zalleno.ipm;

public interface PopupEvent {
}
