/*
 * Continuation used while login is suspended. On resume it stores the result, marks label, and
 * calls login again with null arguments and itself as the continuation.
 */
package xtream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.zalleno.data.remote.XtreamApiService;

public final class LoginContinuation extends ContinuationImpl {
  public XtreamApiService L$0;
  public int label;
  public Object result;

  public LoginContinuation(XtreamApiService xtreamApiService, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = xtreamApiService;
  }

  public final XtreamApiService this$0;

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets only the top bit of label. Example: label 1 becomes 0x80000001, and the lower bits are
    // kept.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.login(null, null, null, this);
  }
}
