package app.maintenance;

import java.util.Iterator;
import java.util.Map;

/**
 * Holds the many locals of PlaylistRepository.updatePlaylists while that call is suspended, among
 * them an iterator, a RemoteSource, a title, a url string, an options map and a mutex. On resume,
 * invokeSuspend stores the resumed value, sets the sign bit of label and calls updatePlaylists
 * again with null, false, false, null and this continuation.
 */
public final class SettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public boolean up;

    public boolean forceRefresh;

    public int count;

    public int index;

    public long lastSyncAt;

    public Object input;

    public int label;

    public Object first;

    public Object second;

    public Object third;

    public Object fourth;

    public Object items;

    public Object state;

    public Object machine;

    public Iterator iterator;

    public RemoteSource remote;

    public String title;

    public Object value;

    public Object previous;

    public String url;

    public Map options;

    public kotlinx.coroutines.sync.Mutex lock;

    public final PlaylistRepository repository;

    public SettingsContinuation(PlaylistRepository playlistRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = playlistRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.updatePlaylists(null, false, false, null, this);
    }
}
