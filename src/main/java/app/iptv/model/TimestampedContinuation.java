/*
 * Continuation object for ContentRepository.getStreamInfo. Its fields keep a repository reference,
 * a long timestamp, the label and the resumed result across suspensions.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampedContinuation extends ContinuationImpl {
  public ContentRepository service;
  public long timestamp;
  public Object result;
  public int label;
  public final ContentRepository repository;

  public TimestampedContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Stores the resumed value and sets the top bit of label, leaving its other bits, then
    // re-enters getStreamInfo with itself.
    this.result = result;
    label |= Integer.MIN_VALUE;
    return repository.getStreamInfo(0L, this);
  }
}
