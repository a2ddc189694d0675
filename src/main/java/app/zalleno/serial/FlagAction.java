/*
 * Four shared FlagAction constants are created once in the static block, each passing the same int
 * 3 up through FlagActionBase to ConstantBase.
 */
package app.zalleno.serial;

public final class FlagAction extends FlagActionBase {
    public static final FlagAction first;
    public static final FlagAction fourth;
    public static final FlagAction second;
    public static final FlagAction third;

    public FlagAction(int i) {
        super(i);
    }

    static {
        first = new FlagAction(3);
        second = new FlagAction(3);
        third = new FlagAction(3);
        fourth = new FlagAction(3);
    }
}
