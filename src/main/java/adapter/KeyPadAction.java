/*
 * Zero-argument callback bound to a DigitKeypad. Kind 0 deletes the last typed digit, and any
 * other kind clears the keypad; it returns Unit so it fits wherever a Kotlin Function0 is
 * expected.
 */
package adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KeyPadAction implements Function0 {
    public final int kind;
    public final DigitKeypad target;

    public KeyPadAction(int i, DigitKeypad digitKeypad) {
        this.kind = i;
        this.target = digitKeypad;
    }

    @Override // functions.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                DigitKeypad digitKeypad = this.target;
                // Deletion is skipped while the keypad is busy or the buffer is empty, matching
                // the DEL key path in DialogKeyListener.
                if (!digitKeypad.busy) {
                    StringBuilder sb = (StringBuilder) digitKeypad.input.buffer;
                    if (sb.length() != 0) {
                        sb.setLength(sb.length() - 1);
                        digitKeypad.displayView.setText("");
                        digitKeypad.updateDisplay();
                        break;
                    }
                }
                break;
            default:
                this.target.clear();
                break;
        }
        return Unit.INSTANCE;
    }
}
