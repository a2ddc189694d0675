/*
 * A singly linked node. The shared emptyListener is a marker that the helpers compare by identity.
 */
package futures;

public final class Listener {
    public static final Listener emptyListener = new Listener();

    public Listener next;

    public Listener() {
    }
}
