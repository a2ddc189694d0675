/*
 * Two-parameter suspend lambda that receives each CatalogSnapshot and hands it to
 * CatalogActivity.applyCatalog. invoke builds a fresh applier through create, runs it straight
 * through invokeSuspend with Unit and returns Unit.
 */
package vod;

import app.zalleno.ui.vod.CatalogActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SnapshotApplier extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set only by create on the new instance; the instance built directly by the constructor keeps
    * it null.
    */
   public Object snapshot;
   public final CatalogActivity activity;

   public SnapshotApplier(CatalogActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object snapshot, Object completion) {
      CatalogSnapshot value = (CatalogSnapshot) snapshot;
      // create returns a new applier bound to the snapshot, so this instance keeps no per-call state.
      SnapshotApplier applier = (SnapshotApplier) create(value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      // invokeSuspend returns Unit here without suspending, so its return value is not needed.
      applier.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object snapshot, Continuation completion) {
      SnapshotApplier applier = new SnapshotApplier(this.activity, completion);
      applier.snapshot = snapshot;
      return applier;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // throwOnFailure rethrows if the resumed result is a failure, before anything is applied.
      ResultKt.throwOnFailure(result);
      CatalogSnapshot snapshot = (CatalogSnapshot) this.snapshot;
      CatalogActivity.Companion.getClass();
      this.activity.applyCatalog(snapshot);
      return Unit.INSTANCE;
   }
}
