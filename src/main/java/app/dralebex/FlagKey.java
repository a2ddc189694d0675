/*
 * Four distinct marker instances with no state, compared only by identity.
 */
package app.dralebex;

public final class FlagKey {

    public static final FlagKey NONE = new FlagKey();

    public static final FlagKey LOW = new FlagKey();

    public static final FlagKey HIGH = new FlagKey();

    public static final FlagKey MAX = new FlagKey();
}
