package app.zalleno.ipm;

/**
 * Holds no state; ChannelCache shares one instance of it as Companion.
 */
public final class ChannelCacheCompanion {
}
