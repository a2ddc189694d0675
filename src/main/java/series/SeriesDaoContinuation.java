/*
 * Holds the state of a suspended SeriesDaoDefaults.replaceForPlaylist call: dao and items keep
 * values across the suspension, and result receives the resumed value.
 */
package series;

import androidx.leanback.widget.SeriesDaoDefaults;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class SeriesDaoContinuation extends ContinuationImpl {
    public SeriesDao dao;
    public List items;
    public Object result;
    public int state;

    public SeriesDaoContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of state before re-entering replaceForPlaylist with this object as its
        // continuation.
        this.state |= 0x80000000;
        return SeriesDaoDefaults.replaceForPlaylist(null, 0L, null, this);
    }
}
