package app.zalleno.ipm;

/**
 * Holds no state; PopupScheduler shares one instance of it as Companion.
 */
public final class SchedulerCompanion {
}
