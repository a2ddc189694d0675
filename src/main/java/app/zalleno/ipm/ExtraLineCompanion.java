package app.zalleno.ipm;

/**
 * Holds no state; ExtraLine shares one instance of it as Companion.
 */
public final class ExtraLineCompanion {
}
