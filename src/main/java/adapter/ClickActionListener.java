/*
 * Click listener that runs a stored Function0 when its view is clicked. The kind given at
 * construction picks a switch branch, and every branch ends by invoking the callback; kinds 2 and
 * above first touch SearchActivity.Companion.
 */
package adapter;

import android.view.View;

import app.zalleno.ui.search.SearchActivity;
import kotlin.jvm.functions.Function0;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Function0 callback;

    public ClickActionListener(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 3, including a negative one, lands in the default branch.
        switch (kind) {
            case 0: {
                callback.invoke();
                break;
            }
            case 1: {
                callback.invoke();
                break;
            }
            case 2: {
                SearchActivity.Companion.getClass();
                callback.invoke();
                break;
            }
            case 3: {
                SearchActivity.Companion.getClass();
                callback.invoke();
                break;
            }
            default: {
                SearchActivity.Companion.getClass();
                callback.invoke();
                break;
            }
        }
    }
}
