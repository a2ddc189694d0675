/*
 * Continuation object for ContentRepository.refreshPlaylist. Its fields keep four untyped slots, a
 * PlaylistEntity, two lists, a payload, the label and the resumed input across suspensions.
 */
package app.iptv.model;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import series.PlaylistEntity;

public final class SeasonLoadContinuation extends ContinuationImpl {
  public Object first;
  public Object fourth;
  public List loaded;
  public PlaylistEntity playlist;
  public List seasons;
  public Object second;
  public Object input;
  public Object payload;
  public Object third;
  public int label;
  public final ContentRepository repository;

  public SeasonLoadContinuation(ContentRepository repository, ContinuationImpl continuation) {
    super(continuation);
    this.repository = repository;
  }

  @Override
  public final Object invokeSuspend(Object input) {
    // Saves the resumed value and sets the top bit of label without clearing its other bits, then
    // calls refreshPlaylist again with this object.
    this.input = input;
    label |= Integer.MIN_VALUE;
    return repository.refreshPlaylist(null, this);
  }
}
