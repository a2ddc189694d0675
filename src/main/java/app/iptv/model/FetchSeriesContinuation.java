/*
 * Resume frame for DataRepository.fetchSeriesInfo that holds a series id string and a numeric id
 * besides the resume value; invokeSuspend records the value and re-enters fetchSeriesInfo with
 * this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchSeriesContinuation extends ContinuationImpl {
    public DataRepository repository;
    public String seriesId;
    public long id;
    public Object result;
    public int state;
    public final DataRepository owner;

    public FetchSeriesContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchSeriesInfo(0L, 0L, this);
    }
}
