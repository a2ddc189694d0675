/*
 * Resume frame for DataRepository.getVodInfo that holds a VodEntity, two repository references and
 * an id across suspensions; invokeSuspend records the resume value and re-enters getVodInfo with
 * this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import series.VodEntity;

public final class LoadEpgContinuation extends ContinuationImpl {
    public DataRepository repository;
    public VodEntity vod;
    public DataRepository otherRepository;
    public long id;
    public Object result;
    public int state;
    public final DataRepository service;

    public LoadEpgContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.getVodInfo(null, this);
    }
}
