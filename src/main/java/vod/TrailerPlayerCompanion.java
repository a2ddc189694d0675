package vod;

/** The type of TrailerPlayer.Companion; TrailerPlayer has no static members. */
public final class TrailerPlayerCompanion {
}
