/*
 * Resume frame for DataRepository.renamePlaylist that holds a name, a url, credentials and an id
 * across suspensions; invokeSuspend records the resume value and re-enters renamePlaylist with
 * this frame as its last argument.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileContinuation extends ContinuationImpl {
    public DataRepository repository;
    public String name;
    public String url;
    public String username;
    public String password;
    public long id;
    public Object result;
    public int state;
    public final DataRepository service;

    public ProfileContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.renamePlaylist(0L, null, null, null, null, null, this);
    }
}
