/*
 * Holds two shared PrimaryFlagAction constants, both created in the static block with the value 3
 * passed straight to ConstantBase.
 */
package app.zalleno.serial;

import common.ConstantBase;

public final class PrimaryFlagAction extends ConstantBase {
    public static final PrimaryFlagAction primary;
    public static final PrimaryFlagAction secondary;

    public PrimaryFlagAction(int i) {
        super(i);
    }

    static {
        primary = new PrimaryFlagAction(3);
        secondary = new PrimaryFlagAction(3);
    }
}
