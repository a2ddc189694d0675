/*
 * Dialog button listener in which labels 0 and 1 both open RecordingsActivity from the given
 * activity. Any other label closes that activity together with the activities below it that share
 * its affinity.
 */
package recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import adapter.BaseActivity;
import app.zalleno.ui.recordings.RecordingsActivity;

public final class StartRecordingsClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity context;
    public final int label;

    public StartRecordingsClickListener(BaseActivity baseActivity, int i) {
        this.label = i;
        this.context = baseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.label) {
            case 0:
                Context context = this.context;
                // The index of the clicked button is ignored; the label alone decides.
                context.startActivity(new Intent(context, RecordingsActivity.class));
                return;
            case 1:
                Context context2 = this.context;
                context2.startActivity(new Intent(context2, RecordingsActivity.class));
                return;
            default:
                // Nothing is started first, so this path leaves the screen without opening a
                // replacement.
                this.context.finishAffinity();
                return;
        }
    }
}
