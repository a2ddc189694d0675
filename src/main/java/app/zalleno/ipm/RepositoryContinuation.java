/*
 * Resumable frame for DataResetter.purgeOrphans, with slots for the app, a ContentRepository, an
 * iterator and the resetter that can be kept while the method is suspended.
 */
package app.zalleno.ipm;

import app.iptv.model.ContentRepository;
import app.zalleno.ZalleNoApp;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class RepositoryContinuation extends ContinuationImpl {
    public ZalleNoApp app;
    public ContentRepository repository;
    public Iterator iterator;
    public DataResetter resetter;
    public Object result;
    public final DataResetter owner;
    public int label;

    public RepositoryContinuation(DataResetter repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of label flags a resumption, so purgeOrphans, re-entered with null as its
        // first argument, does not treat this as a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.purgeOrphans(null, this);
    }
}
