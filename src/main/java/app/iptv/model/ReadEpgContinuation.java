/*
 * Resume frame for DataRepository.loadSeriesInfo that holds a PlaylistEntity and two ids across
 * suspensions; invokeSuspend records the resume value and re-enters loadSeriesInfo with this
 * frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import series.PlaylistEntity;

public final class ReadEpgContinuation extends ContinuationImpl {
    public DataRepository repository;
    public PlaylistEntity playlist;
    public long id;
    public long otherId;
    public Object result;
    public int state;
    public final DataRepository service;

    public ReadEpgContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.loadSeriesInfo(0L, 0L, this);
    }
}
