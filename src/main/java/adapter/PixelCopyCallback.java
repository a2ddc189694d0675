/*
 * Completes a PixelCopy request. It shares a BooleanRef flag, a handler and a pending timeout task
 * with the code that started the copy. The first finish call cancels that task and hands the
 * result to the callback.
 */
package adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.PixelCopy;

import app.db.DispatchRunnable2;
import app.zalleno.serial.SwitchLambda1;
import kotlin.jvm.internal.Ref;

/** Hands the copied bitmap, or null when the copy failed, to the callback only once. */
public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Ref.BooleanRef done;
    public final Handler handler;
    public final DispatchRunnable2 timeoutTask;
    public final SwitchLambda1 callback;
    public final Bitmap bitmap;

    public PixelCopyCallback(Ref.BooleanRef done, Handler handler, DispatchRunnable2 dispatchRunnable2, SwitchLambda1 callback, Bitmap bitmap) {
        this.done = done;
        this.handler = handler;
        this.timeoutTask = dispatchRunnable2;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Ref.BooleanRef done = this.done;
        Handler handler = this.handler;
        DispatchRunnable2 dispatchRunnable2 = this.timeoutTask;
        SwitchLambda1 callback = this.callback;
        Bitmap bitmap = this.bitmap;
        // The flag is set before the callback runs, so a repeated finish call does nothing. Any
        // other holder of the same flag object sees that a result was delivered.
        if (!done.element) {
            done.element = true;
            handler.removeCallbacks(dispatchRunnable2);
            // A copyResult of 0 is PixelCopy.SUCCESS; any other code delivers null instead of the
            // bitmap.
            callback.invoke(copyResult != 0 ? null : bitmap);
        }
    }
}
