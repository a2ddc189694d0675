/*
 * Routes key presses from several dialogs through one OnKeyListener: the kind chosen at
 * construction picks which type target is cast to and which keys that branch handles. Returning
 * true consumes the key, while false leaves it to the dialog's default handling. Every branch
 * except the item picker ignores everything but ACTION_DOWN (action 0). Digits are read from both
 * the number row (KEYCODE_0..9, codes 7..16) and the numeric keypad (KEYCODE_NUMPAD_0..9, codes
 * 144..153).
 */
package adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.zalleno.epgui.TrackSelectionDialog;
import holders.ClickSpec;
import app.dralebex.AuthDialog;
import app.dralebex.SendState;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Selects the branch in onKey: 0 item picker, 1 program menu, 2 digit keypad, 3 AuthDialog,
     * and any other value track selection; target must have the matching type or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DialogKeyListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                ItemPickerDialog itemPickerDialog = (ItemPickerDialog) this.target;
                // Only DPAD_CENTER (23) and ENTER (66) go through the arming steps below; MENU
                // (82) on key-down closes the picker.
                if (keyCode != 23 && keyCode != 66) {
                    if (event.getAction() == 0 && keyCode == 82) {
                        itemPickerDialog.dialog.dismiss();
                        return true;
                    }
                    return false;
                }
                // Once the flag is set, Enter passes through so the focused row's click runs;
                // ViewClickHandler kind 0 ignores clicks until this flag is set.
                if (itemPickerDialog.nonCancelable) {
                    return false;
                }
                // The first fresh key-down sets the flag but is not consumed. Key-ups and
                // auto-repeats that arrive before that are swallowed, such as the release of the
                // press that opened the dialog.
                if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                    itemPickerDialog.nonCancelable = true;
                    return false;
                }
                return true;
            case 1:
                if (event.getAction() != 0) {
                    return false;
                }
                ProgramMenuDialog programMenuDialog = (ProgramMenuDialog) this.target;
                boolean z = false;
                // BACK (4) while loading rebuilds the menu at level 0 and is consumed; otherwise
                // Back is left to the dialog.
                if (keyCode == 4) {
                    if (programMenuDialog.loading) {
                        programMenuDialog.buildMenu(0);
                        z = true;
                    } else {
                        z = false;
                    }
                    return z;
                }
                // MENU (82) closes the program menu.
                if (keyCode == 82) {
                    programMenuDialog.dialog.dismiss();
                    z = true;
                }
                return z;
            case 2:
                if (event.getAction() != 0) {
                    return false;
                }
                DigitKeypad digitKeypad = (DigitKeypad) this.target;
                digitKeypad.getClass();
                // Number-row keys and numpad keys both map to '0'..'9'
                Character ch = (7 > keyCode || keyCode >= 17) ? (144 > keyCode || keyCode >= 154) ? null : Character.valueOf((char) (keyCode - 96)) : Character.valueOf((char) (keyCode + 41));
                // Worked: KEYCODE_0 (7) + 41 gives '0' (48), and KEYCODE_NUMPAD_7 (151) - 96 gives
                // '7' (55).
                if (ch != null) {
                    digitKeypad.pressDigit(ch.charValue());
                    return true;
                }
                // DEL (67) removes the last typed digit by the same steps as KeyPadAction kind 0;
                // the key is consumed even when busy or when the buffer is already empty.
                if (keyCode == 67) {
                    if (digitKeypad.busy) {
                        return true;
                    }
                    StringBuilder sb = (StringBuilder) digitKeypad.input.buffer;
                    if (sb.length() == 0) {
                        return true;
                    }
                    sb.setLength(sb.length() - 1);
                    digitKeypad.displayView.setText("");
                    digitKeypad.updateDisplay();
                    return true;
                }
                // NUMPAD_ENTER (160) clears the whole entry.
                if (keyCode == 160) {
                    digitKeypad.clear();
                    return true;
                }
                return false;
            case 3:
                if (event.getAction() != 0) {
                    return false;
                }
                AuthDialog authDialog = (AuthDialog) this.target;
                // While sending, every key-down is consumed so none reaches the dialog; digits are
                // only read in the PEOPLE state.
                if (authDialog.state == SendState.SENDING) {
                    return true;
                }
                if (authDialog.state != SendState.PEOPLE) {
                    return false;
                }
                // Digit value 0..9 from either key row: KEYCODE_5 (12) and NUMPAD_5 (149) both
                // give 5.
                Integer valueOf = (7 > keyCode || keyCode >= 17) ? (144 > keyCode || keyCode >= 154) ? null : Integer.valueOf(keyCode - 144) : Integer.valueOf(keyCode - 7);
                if (valueOf == null) {
                    return false;
                }
                int intValue = valueOf.intValue();
                // Appends the digit to the pending text and drops leading zeros, so a lone "0"
                // parses to null. With getCount() 12: "1" then "2" gives 12, which is accepted;
                // "1" then "3" gives 13, which is out of range, so the 3 starts a new number; 0 on
                // an empty entry is rejected and the text is reset.
                Integer orNull = StringsKt.toIntOrNull(StringsKt.trimStart(authDialog.pendingText + intValue, '0'));
                if (orNull == null || !(1 <= orNull.intValue() && orNull.intValue() <= new IntRange(1, authDialog.getCount()).getLast())) {
                    if (1 > intValue || intValue > authDialog.getCount()) {
                        authDialog.pendingText = "";
                        return true;
                    }
                    authDialog.pendingText = String.valueOf(intValue);
                    orNull = Integer.valueOf(intValue);
                } else {
                    authDialog.pendingText += intValue;
                }
                int intValue2 = orNull.intValue();
                // The accepted number becomes count, and the pending picker callback, if one is
                // set, runs to apply it.
                authDialog.count = intValue2;
                ClickSpec clickSpec = authDialog.pendingPicker;
                if (clickSpec != null) {
                    clickSpec.run();
                }
                // No further digit can extend this number, so start over on the next key
                if (intValue2 * 10 > authDialog.getCount()) {
                    authDialog.pendingText = "";
                }
                return true;
            default:
                if (event.getAction() != 0) {
                    return false;
                }
                TrackSelectionDialog trackSelectionDialog = (TrackSelectionDialog) this.target;
                // Only MENU (82), CAPTIONS (175) and MEDIA_AUDIO_TRACK (222) close the track
                // dialog; other keys get default handling.
                if (keyCode != 82 && keyCode != 175 && keyCode != 222) {
                    return false;
                }
                trackSelectionDialog.dialog.dismiss();
                return true;
        }
    }
}
