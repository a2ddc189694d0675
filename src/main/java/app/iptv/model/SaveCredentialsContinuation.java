/*
 * Resume frame for DataRepository.resolveStreamUrl that holds a UrlCredentialsParser reference and
 * an input string; invokeSuspend records the resume value and re-enters resolveStreamUrl with this
 * frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCredentialsContinuation extends ContinuationImpl {
    public UrlCredentialsParser owner;
    public String input;
    public Object result;
    public int state;
    public final DataRepository service;

    public SaveCredentialsContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.service.resolveStreamUrl(null, this);
    }
}
