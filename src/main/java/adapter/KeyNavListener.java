/*
 * Key listener for one DigitKeypad key that, on a D-pad press at the edge of a three-column grid,
 * moves focus with wraparound. Every other case returns false and leaves the event unconsumed.
 */
package adapter;

import android.view.KeyEvent;
import android.view.View;

import java.util.List;

public final class KeyNavListener implements View.OnKeyListener {
    public final int index;
    public final DigitKeypad grid;

    public KeyNavListener(int index, DigitKeypad grid) {
        this.index = index;
        this.grid = grid;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // index % 3 is the column and index / 3 the row, so key 10 is column 1, row 3.
        int index = this.index % 3;
        int index2 = this.index / 3;
        DigitKeypad digitKeypad = this.grid;
        int i = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (index2 == 0) {
                    // Up from the top row jumps nine places to row 3 in the same column, so key 1
                    // goes to 10. Down from row 3 does the reverse.
                    i = this.index + 9;
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (index2 == 3) {
                    i = this.index - 9;
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (index == 0) {
                    List list = digitKeypad.keys;
                    // The double modulo makes key 0 wrap to the last key instead of giving a
                    // negative index.
                    i = (((this.index - 1) % list.size()) + list.size()) % list.size();
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (index == 2) {
                    i = (this.index + 1) % digitKeypad.keys.size();
                    break;
                }
                break;
        }
        if (i < 0) {
            return false;
        }
        ((View) digitKeypad.keys.get(i)).requestFocus();
        return true;
    }
}
