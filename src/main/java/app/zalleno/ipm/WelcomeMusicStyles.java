package app.zalleno.ipm;

/**
 * Names of welcome music (branding.welcome_music). The name becomes the file name
 * storageDir/music/<name>.mp3, so only slugs (IpmConfig.slugPattern) are valid.
 */
public final class WelcomeMusicStyles {
    public final boolean isValid(String name) {
        return IpmConfig.slugPattern.matches(name);
    }
}
