package app.zalleno.ipm;

/**
 * Holds no state; Custom shares one instance of it as Companion.
 */
public final class CustomCompanion {
}
