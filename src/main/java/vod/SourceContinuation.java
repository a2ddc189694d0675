/*
 * Continuation that records the result it is resumed with and re-enters source.i, passing null and
 * itself.
 */
package vod;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final L.x_2 source;

   public SourceContinuation(L.x_2 source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label while keeping its lower bits.
      this.label |= Integer.MIN_VALUE;
      return this.source.i(null, this);
   }
}
