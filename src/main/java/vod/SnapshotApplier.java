package vod;

import app.zalleno.ui.vod.CatalogActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Two-argument suspend function that hands each CatalogSnapshot to the activity's applyCatalog.
 */
public final class SnapshotApplier extends SuspendLambda implements Function2 {
   public Object snapshot;
   public final CatalogActivity activity;

   public SnapshotApplier(CatalogActivity activity, Continuation completion) {
      this.activity = activity;
      super(2, completion);
   }

   @Override
   public final Object invoke(Object snapshot, Object completion) {
      CatalogSnapshot value = (CatalogSnapshot) snapshot;
      // j returns a new applier bound to the snapshot, so this instance keeps no per-call state.
      SnapshotApplier applier = (SnapshotApplier) j((Continuation) completion, value);
      Unit unit = Unit.INSTANCE;
      applier.invokeSuspend(unit);
      // Always returns Unit, because the body finishes without suspending.
      return unit;
   }

   @Override
   public final Continuation j(Continuation completion, Object snapshot) {
      SnapshotApplier applier = new SnapshotApplier(this.activity, completion);
      applier.snapshot = snapshot;
      return applier;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown, and applyCatalog is then skipped.
      ResultKt.throwOnFailure(result);
      CatalogSnapshot snapshot = (CatalogSnapshot) this.snapshot;
      CatalogActivity.Companion.getClass();
      this.activity.applyCatalog(snapshot);
      return Unit.INSTANCE;
   }
}
