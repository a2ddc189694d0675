/*
 * An immutable grid position for one key. A key covers columns column to column + span - 1 of its
 * row, so a wide key at column 3 covers columns 3 and 4.
 */
package search;

import android.view.View;

/**
 * One key of the search screen's on-screen keyboard: its view, its row, the first column it
 * covers and how many columns it spans (the wide keys span two).
 */
public final class SuggestionCell {
    public final View view;
    public final int row;
    public final int column;
    public final int span;

    public SuggestionCell(View view, int row, int column, int span) {
        this.view = view;
        this.row = row;
        this.column = column;
        this.span = span;
    }
}
