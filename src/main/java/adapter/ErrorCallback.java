/*
 * Function0 that asks a ProgramMenuDialog to run one of two load tasks for a program, picked by
 * the isError flag set at construction, and returns Unit.
 */
package adapter;

import app.zalleno.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import series.Program;

public final class ErrorCallback implements Function0 {

    public final boolean isError;
    public final ProgramMenuDialog viewModel;
    public final Program item;
    public final String message;

    public ErrorCallback(boolean isError, ProgramMenuDialog viewModel, Program item, String message) {
        this.isError = isError;
        this.viewModel = viewModel;
        this.item = item;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        boolean z = this.isError;
        ProgramMenuDialog viewModel = this.viewModel;
        Program item = this.item;
        // With isError set, the dialog gets the recording-cancelled string and a ContentLoadTask.
        // Otherwise it gets no text and a LabelledLoadTask that carries the stored message.
        if (z) {
            viewModel.runAction(viewModel.activity.getString(R.string.recording_cancelled), new ContentLoadTask(viewModel, item, null, 0));
        } else {
            viewModel.runAction(null, new LabelledLoadTask(viewModel, item, this.message, null));
        }
        return Unit.INSTANCE;
    }
}
