package app.dralebex;

/**
 * Four distinct instances, compared by identity; the class holds no state.
 */
public final class FlagKey extends com.bumptech.glide.c_2 {

    public static final FlagKey NONE = new FlagKey();

    public static final FlagKey LOW = new FlagKey();

    public static final FlagKey HIGH = new FlagKey();

    public static final FlagKey MAX = new FlagKey();
}
