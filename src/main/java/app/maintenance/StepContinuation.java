/*
 * Holds two saved values and the owning repository while PlaylistRepository.refreshPlaylists is
 * suspended; invokeSuspend stores the resumed value, sets the sign bit of label and calls
 * refreshPlaylists again with this continuation.
 */
package app.maintenance;

public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object first;

    public Object second;

    public PlaylistRepository owner;

    public Object lastInput;

    public int label;

    public final PlaylistRepository repository;

    public StepContinuation(PlaylistRepository playlistRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = playlistRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshPlaylists(this);
    }
}
