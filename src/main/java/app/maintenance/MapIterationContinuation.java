/*
 * Keeps the map and iterator of PlaylistRepository.removeMissingPlaylists across a suspension;
 * invokeSuspend stores the resumed value, sets the sign bit of label and calls
 * removeMissingPlaylists again with two nulls and this continuation.
 */
package app.maintenance;

import java.util.Iterator;
import java.util.Map;

public final class MapIterationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public PlaylistRepository owner;

    public Map map;

    public Iterator iterator;

    public Object lastInput;

    public int label;

    public final PlaylistRepository repository;

    public MapIterationContinuation(PlaylistRepository playlistRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = playlistRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.removeMissingPlaylists(null, null, this);
    }
}
