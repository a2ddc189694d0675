package app.maintenance;

public final class GroupContinuation extends f3.c_2 {

    public Object first;

    public l3.p_2 playlistFactory;

    public C3.e_2 session;

    public Object result;

    public int label;

    public final PlaylistRepository repository;

    public GroupContinuation(PlaylistRepository playlistRepository, f3.c_2 continuation) {
        super(continuation);
        this.repository = playlistRepository;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters withPlaylistIds with a null first argument after setting label's sign bit.
        return this.repository.withPlaylistIds(null, this);
    }
}
