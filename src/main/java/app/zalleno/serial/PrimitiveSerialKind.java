/*
 * Single shared kind instance, INSTANCE, built with argument 3 through the superclass constructor.
 */
package app.zalleno.serial;

public final class PrimitiveSerialKind extends a.a_2 {
    public static final PrimitiveSerialKind INSTANCE = new PrimitiveSerialKind(3);

    public PrimitiveSerialKind(int i) {
        super(i);
    }
}
