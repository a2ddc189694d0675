/*
 * Continuation object for ContentRepository.syncPlaylist. It keeps a repository reference, the
 * label and the resumed input across suspensions.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SeriesLookupContinuation extends ContinuationImpl {
  public ContentRepository service;
  public Object input;
  public int label;
  public final ContentRepository repository;

  public SeriesLookupContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object input) {
    // Stores the resumed value and sets the top bit of label, leaving its other bits, before
    // re-entering syncPlaylist.
    this.input = input;
    label |= Integer.MIN_VALUE;
    return repository.syncPlaylist(null, this);
  }
}
