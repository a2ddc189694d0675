package app.maintenance;

import java.util.Iterator;
import java.util.Map;

public final class SettingsContinuation extends f3.c_2 {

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

    public C3.a_2 lock;

    public final PlaylistRepository repository;

    public SettingsContinuation(PlaylistRepository playlistRepository, f3.c_2 continuation) {
        super(continuation);
        this.repository = playlistRepository;
    }

    @Override
    public final Object l(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets label's sign bit, then re-enters updatePlaylists with null, false, false and null
        // for the leading arguments; only this frame is passed from here.
        return this.repository.updatePlaylists(null, false, false, null, this);
    }
}
