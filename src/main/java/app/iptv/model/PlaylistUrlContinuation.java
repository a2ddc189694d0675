/*
 * Resume frame for DataRepository.updateSecrets that holds a url, a username, a password and an id
 * across suspensions; invokeSuspend records the resume value and re-enters updateSecrets with this
 * frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistUrlContinuation extends ContinuationImpl {
    public DataRepository repository;
    public String url;
    public String username;
    public String password;
    public long id;
    public Object result;
    public int state;
    public final DataRepository service;

    public PlaylistUrlContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.updateSecrets(0L, this, null, null, null);
    }
}
