/*
 * Provides nine named shared kinds, each built with the same argument 3 through
 * AbstractSerialKind.
 */
package app.zalleno.serial;

public final class ScalarSerialKind extends AbstractSerialKind {
    /**
     * Every constant gets the same constructor value 3, so nothing in this class distinguishes
     * them except which field holds each object.
     */
    public static final ScalarSerialKind byteKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind shortKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind intKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind longKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind floatKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind doubleKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind charKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind stringKind = new ScalarSerialKind(3);
    public static final ScalarSerialKind enumKind = new ScalarSerialKind(3);

    public ScalarSerialKind(int i) {
        super(i);
    }
}
