/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package app.zalleno.ipm;

public final class EmptyMarker {
}
