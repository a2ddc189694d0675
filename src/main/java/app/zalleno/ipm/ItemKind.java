package app.zalleno.ipm;

/** Wire value matches the RPC's p_kind parameter. */
public enum ItemKind {
    AMENITY("amenity"),
    EVENT("event"),
    POPUP("popup");

    /**
     * Sent as p_kind, so a label must match what the server accepts.
     */
    public final String label;

    ItemKind(String label) {
        this.label = label;
    }
}
