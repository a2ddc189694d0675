/*
 * Continuation object for ContentRepository.runLocked. Its public fields, including a Mutex, keep
 * values across suspensions, and invokeSuspend resumes runLocked with this object.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class EpgFetchContinuation extends ContinuationImpl {
  public Mutex client;
  public Object payload;
  public Object result;
  public int label;
  public final ContentRepository repository;

  public EpgFetchContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Stores the resumed value and sets the top bit of label, leaving its other bits unchanged,
    // before re-entering runLocked.
    this.result = result;
    label |= Integer.MIN_VALUE;
    return repository.runLocked(this);
  }
}
