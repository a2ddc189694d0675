package app.zalleno.epgui;

/** Holds the listener that a programme view hands its future programmes to. */
public final class ItemActionHolder {
    public ItemActionListener listener;

    public ItemActionHolder(ItemActionListener listener) {
        this.listener = listener;
    }
}
