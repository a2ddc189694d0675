/*
 * Continuation with the same shape as SourceContinuation: it stores the resumed result, sets the
 * sign bit of label and calls source.i with null and itself.
 */
package vod;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceRetryContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final L.x_2 source;

   public SourceRetryContinuation(L.x_2 source, Continuation completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.i(null, this);
   }
}
