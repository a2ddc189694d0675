/*
 * Resumable frame for IpmManager.processConfig. It has fields for the manager, the config, an item
 * list and an iterator that can outlive a suspension.
 */
package app.zalleno.ipm;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ConfigItemsContinuation extends ContinuationImpl {
    public IpmManager manager;
    public IpmConfig config;
    public List items;
    public Iterator iterator;
    public Object result;
    public final IpmManager owner;
    public int label;

    public ConfigItemsContinuation(IpmManager ipmManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = ipmManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of label tells processConfig that it is resuming, so the null config
        // argument is not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processConfig(null, this);
    }
}
