/*
 * Handles clicks on the add-playlist screen, with the id choosing the action: Xtream mode on or
 * off, password visibility, extra fields shown or hidden, submit, or close. Every branch reads and
 * writes the public fields of one AddPlaylistActivity directly.
 */
package settings;

import android.view.View;
import android.widget.EditText;

import app.zalleno.R;
import app.zalleno.ui.settings.AddPlaylistActivity;
import kotlin.ranges.RangesKt;

public final class PasswordVisibilityClickListener implements View.OnClickListener {
    public final AddPlaylistActivity activity;
    public final int id;

    @Override
    public final void onClick(View view) {
        boolean z2 = false;
        AddPlaylistActivity addPlaylistActivity = this.activity;
        switch (this.id) {
            case 0:
                addPlaylistActivity.setXtreamMode(true);
                return;
            case 1:
                addPlaylistActivity.setXtreamMode(false);
                return;
            case 2:
                // hasPendingImport serves as the password-visible flag here: after the flip, true
                // means the text is shown and the button offers to hide it.
                addPlaylistActivity.hasPendingImport = !addPlaylistActivity.hasPendingImport;
                // The cursor end is saved before the input type changes and is put back clamped to
                // 0..length; for example, a saved end of 9 in a 5-character field becomes 5. The |
                // 1 keeps the text class in the new type.
                int selectionEnd = addPlaylistActivity.passwordField.getSelectionEnd();
                // 144 shows the password as plain text, 128 hides it
                addPlaylistActivity.passwordField.setInputType((addPlaylistActivity.hasPendingImport ? 144 : 128) | 1);
                EditText editText = addPlaylistActivity.passwordField;
                editText.setSelection(RangesKt.coerceIn(selectionEnd, 0, editText.getText().length()));
                addPlaylistActivity.showPassButton.setText(addPlaylistActivity.hasPendingImport ? R.string.label_hide_password : R.string.label_show_password);
                return;
            case 3:
                // Visibility 0 is View.VISIBLE, so z2 is true when the fields are currently
                // hidden, and the call flips them.
                if (addPlaylistActivity.moreFields.getVisibility() != 0) {
                    z2 = true;
                }
                addPlaylistActivity.setMoreFieldsVisible(z2);
                // Focus moves to the name field only if the fields ended up visible.
                if (addPlaylistActivity.moreFields.getVisibility() == 0) {
                    addPlaylistActivity.nameField.requestFocus();
                    return;
                }
                return;
            case 4:
                addPlaylistActivity.submitPlaylist();
                return;
            default:
                addPlaylistActivity.finish();
                return;
        }
    }

    public PasswordVisibilityClickListener(AddPlaylistActivity addPlaylistActivity, int i2) {
        this.id = i2;
        this.activity = addPlaylistActivity;
    }
}
