/*
 * Puts a given query into a DigitKeypad's display after resetting its input state, unless the
 * keypad is already closed.
 */
package adapter;

import android.view.View;

import input.InputState;

import kotlin.collections.CollectionsKt;

public final class SearchTextSetter {

    public final DigitKeypad search;

    public SearchTextSetter(DigitKeypad search) {
        this.search = search;
    }

    public final void applyQuery(String query) {
        if (!search.closed) {
            // render runs before setText, so any text that render writes to displayView is
            // replaced by the query.
            search.edited = false;
            InputState state = search.input;
            state.pending = null;
            state.action = KeyAction.ENTER;
            ((StringBuilder) state.buffer).setLength(0);
            search.render();
            search.displayView.setText(query);
            // Focus goes to the first key view in keys.
            View first = (View) CollectionsKt.first(search.keys);
            first.requestFocus();
        }
    }
}
