package series;

import java.util.List;

public final class DaoSuspendContinuation extends f3.c_2 {
    public SeriesDao dao;
    public List items;
    public Object result;
    public int resultFlags;

    public DaoSuspendContinuation(d3.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object result) {
        // Stores the resumed result and sets the top bit of resultFlags before re-entering the
        // call.
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return android.support.v4.media.session.b_2.S(null, 0L, null, this);
    }
}
