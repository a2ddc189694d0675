/*
 * Suspension frame for StorageOps.readValue. On resumption it saves the result, sets the high bit
 * of label, then calls readValue again with a null path and this frame, so the saved fields supply
 * the state.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import okio.Path;

public final class ReadValueContinuation extends ContinuationImpl {
    public StorageOps L$0;
    public Object L$1;
    public Object L$2;
    public Path path;
    public Object result;
    public int label;
    public final StorageOps owner;

    public ReadValueContinuation(StorageOps storageOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = storageOps;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readValue((Path) null, (ReadValueContinuation) this);
    }
}
