/*
 * Saves replaceForPlaylist's dao, items and step across a suspension; invokeSuspend stores the
 * result, sets the sign bit of resultFlags to mark a resumption and re-enters that method.
 */
package series;

import java.util.List;

public final class DaoSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SeriesDao dao;
    public List items;
    public Object result;
    public int resultFlags;

    public DaoSuspendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return SeriesDao.replaceForPlaylist(null, 0L, null, this);
    }
}
