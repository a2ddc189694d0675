/*
 * Pairs an arbitrary value with the text label that search matching reads.
 */
package search;

public final class SearchLabeledValue {
    public final String label;
    public final Object value;

    public SearchLabeledValue(Object obj, String str) {
        this.label = str;
        this.value = obj;
    }
}
