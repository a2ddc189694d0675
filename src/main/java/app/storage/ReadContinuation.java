/*
 * Suspension frame for StorageOps.read. The L$0 and parentContinuation fields hold state across
 * the suspension. On resumption it saves the result, sets the high bit of label, then calls read
 * again with a null first argument and this frame.
 */
package app.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public StorageOps L$0;
    public EpgRefresherCompanion parentContinuation;
    public boolean isFinished;
    public Object result;
    public int label;
    public final StorageOps owner;

    public ReadContinuation(StorageOps storageOps, ContinuationImpl continuation) {
        super(continuation);
        this.owner = storageOps;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.read((EpgRefresherCompanion) null, (ReadContinuation) this);
    }
}
