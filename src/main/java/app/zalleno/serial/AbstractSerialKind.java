/*
 * Abstract kind base that only passes its integer argument to the superclass constructor.
 */
package app.zalleno.serial;

public abstract class AbstractSerialKind extends a.a_2 {
    public AbstractSerialKind(int i) {
        super(i);
    }
}
