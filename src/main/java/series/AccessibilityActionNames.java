package series;

/**
 * AppDatabase's companion object. DependencyFactory locks on it while it builds the one database
 * instance (AppDatabase.INSTANCE).
 */
public final class AccessibilityActionNames {
}
