package adapter;

import android.view.View;

import input.InputState;

public final class SearchTextSetter {

    public final DigitKeypad search;

    public SearchTextSetter(DigitKeypad search) {
        this.search = search;
    }

    /**
     * Does nothing once the keypad is closed.
     */
    public final void applyQuery(String query) {
        if (!search.closed) {
            search.edited = false;
            InputState state = search.inputState;
            state.pending = null;
            // Pending input, action and buffer are reset and rendered before the query text is
            // set.
            state.action = KeyAction.ENTER;
            ((StringBuilder) state.buffer).setLength(0);
            search.render();
            search.display.setText(query);
            // Focus goes to the key view m0 picks from keys.
            View first = (View) a3.k_2.m0(search.keys);
            first.requestFocus();
        }
    }
}
