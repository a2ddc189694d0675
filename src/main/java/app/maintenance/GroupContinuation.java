/*
 * Holds the suspended state of PlaylistRepository.withPlaylistIds; on resume invokeSuspend stores
 * the result, sets the sign bit of label and calls withPlaylistIds again with null and this
 * continuation.
 */
package app.maintenance;

public final class GroupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object first;

    public kotlin.jvm.functions.Function2 playlistFactory;

    public kotlinx.coroutines.sync.Mutex session;

    public Object result;

    public int label;

    public final PlaylistRepository repository;

    public GroupContinuation(PlaylistRepository playlistRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = playlistRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.withPlaylistIds(null, this);
    }
}
