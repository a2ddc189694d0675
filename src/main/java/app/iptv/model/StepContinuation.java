/*
 * Continuation object for ContentRepository.isSeriesFavorite, keeping only the label and the
 * resumed input.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
  public Object input;
  public int label;
  public final ContentRepository repository;

  public StepContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object input) {
    // Records the resumed value and sets the top bit of label, then re-enters isSeriesFavorite
    // with this object.
    this.input = input;
    label |= Integer.MIN_VALUE;
    return repository.isSeriesFavorite(0L, 0L, this);
  }
}
