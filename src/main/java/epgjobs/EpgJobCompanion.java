package epgjobs;

/**
 * The companion of app.zalleno.data.epg.EpgJobService. Its scheduling of the periodic guide job
 * (id 4201, every 3 hours, any network, persisted) is inlined into startup.IdleStartupHandler.
 */
public final class EpgJobCompanion {
}
