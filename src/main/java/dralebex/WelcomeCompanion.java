package dralebex;

/**
 * The companion object of app.zalleno.ui.ipm.WelcomeActivity (WelcomeActivity.Companion); it
 * holds no members, and its callers only read it.
 */
public final class WelcomeCompanion {
}
