/*
 * Hands each Snapshot emitted by the guide flow to HomeActivity.applyGuideData on the activity it
 * was built with. invoke wraps the snapshot in a new instance through create and runs
 * invokeSuspend at once, so nothing suspends and Unit comes back right away.
 */
package app.guide;

import app.zalleno.ui.home.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GuideStateApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final HomeActivity activity;

    public GuideStateApplier(HomeActivity homeActivity, Continuation completion) {
        super(2, completion);
        this.activity = homeActivity;
    }

    /**
     * Each snapshot gets its own instance, with the value stored in result for invokeSuspend to
     * read, so successive emissions do not share a field.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        GuideStateApplier applier = new GuideStateApplier(this.activity, continuation);
        applier.result = obj;
        return applier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Snapshot snapshot = (Snapshot) this.result;
        IntentLauncher homeCompanion = HomeActivity.Companion;
        this.activity.applyGuideData(snapshot);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Snapshot snapshot = (Snapshot) obj;
        GuideStateApplier applier = (GuideStateApplier) create(snapshot, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The value returned by invokeSuspend is dropped, and invoke returns Unit in every case.
        applier.invokeSuspend(unit);
        return unit;
    }
}
