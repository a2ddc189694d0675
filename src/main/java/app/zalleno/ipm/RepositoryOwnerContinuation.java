/*
 * Resumable frame for DataResetter.clearFavorites. It holds the app, an AppDatabase, the resetter
 * and the resumed result between suspensions.
 */
package app.zalleno.ipm;

import app.zalleno.ZalleNoApp;
import app.zalleno.data.db.AppDatabase;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryOwnerContinuation extends ContinuationImpl {
    public ZalleNoApp app;
    public AppDatabase database;
    public DataResetter resetter;
    public Object result;
    public final DataResetter owner;
    public int label;

    public RepositoryOwnerContinuation(DataResetter repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Marks the call as a resumption through the top bit of label before clearFavorites is
        // re-entered with null as its first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearFavorites(null, this);
    }
}
