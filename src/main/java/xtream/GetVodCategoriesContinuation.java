/*
 * Continuation used while getVodCategories is suspended. On resume it stores the result, marks
 * label, and calls getVodCategories again with null arguments and itself.
 */
package xtream;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.zalleno.data.remote.XtreamApiService;

public final class GetVodCategoriesContinuation extends ContinuationImpl {
  public XtreamApiService L$0;
  public int label;
  public Object result;

  public GetVodCategoriesContinuation(XtreamApiService xtreamApiService, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = xtreamApiService;
  }

  public final XtreamApiService this$0;

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets only the top bit of label. Example: label 2 becomes 0x80000002, and the lower bits are
    // kept.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.getVodCategories(null, null, null, this);
  }
}
