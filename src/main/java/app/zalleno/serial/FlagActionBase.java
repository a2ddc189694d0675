/*
 * Abstract layer that hands its int argument unchanged to ConstantBase.
 */
package app.zalleno.serial;

import common.ConstantBase;

public abstract class FlagActionBase extends ConstantBase {
    public FlagActionBase(int i) {
        super(i);
    }
}
