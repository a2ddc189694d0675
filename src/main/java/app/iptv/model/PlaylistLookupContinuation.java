/*
 * Continuation object for ContentRepository.insertPlaylist. Its fields keep an offset, a
 * PlaylistEntity, a payload, the label and the resumed input between suspensions.
 */
package app.iptv.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import series.PlaylistEntity;

public final class PlaylistLookupContinuation extends ContinuationImpl {
  public Object input;
  public long offset;
  public PlaylistEntity playlist;
  public Object payload;
  public int label;
  public final ContentRepository repository;

  public PlaylistLookupContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object input) {
    // Records the resumed value and sets the top bit of label, leaving its other bits unchanged,
    // then hands itself back to insertPlaylist.
    this.input = input;
    label |= Integer.MIN_VALUE;
    return repository.insertPlaylist(null, this);
  }
}
