/*
 * Continuation object for ContentRepository.syncFavoriteSeries. Its fields keep two objects, two
 * long offsets, a payload, the label and the resumed input across suspensions.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PairedStepContinuation extends ContinuationImpl {
  public Object first;
  public Object input;
  public long firstOffset;
  public int label;
  public long secondOffset;
  public Object second;
  public Object payload;
  public final ContentRepository repository;

  public PairedStepContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object input) {
    // Records the resumed value and sets the top bit of label, leaving its other bits unchanged,
    // before re-entering syncFavoriteSeries with this object.
    this.input = input;
    label |= Integer.MIN_VALUE;
    return repository.syncFavoriteSeries(0L, 0L, this);
  }
}
