package app.dralebex;

/**
 * index, label and value are fixed at construction and never change.
 */
public final class Choice {
    public final int index;
    public final String label;
    public final String value;

    public Choice(int index, String label, String value) {
        m3.g_2.e(label, "label");
        m3.g_2.e(value, "value");
        this.index = index;
        this.label = label;
        this.value = value;
    }
}
