/*
 * Continuation object for ContentRepository.fetchEpisodeIds, keeping only the label and the
 * resumed input.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleStepContinuation extends ContinuationImpl {
  public Object input;
  public int label;
  public final ContentRepository repository;

  public SingleStepContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object input) {
    // Records the resumed value and sets the top bit of label, then re-enters fetchEpisodeIds with
    // this object.
    this.input = input;
    label |= Integer.MIN_VALUE;
    return repository.fetchEpisodeIds(0L, 0L, this);
  }
}
