/*
 * Resume frame for DataRepository.refreshAllPlaylists. Its fields hold an iterator, the current
 * PlaylistEntity and shared IntRef and ObjectRef counters, so a loop's position and tallies can
 * outlive a suspension. invokeSuspend records the resume value and re-enters refreshAllPlaylists
 * with this frame.
 */
package app.iptv.model;

import repository.DataRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import kotlin.jvm.internal.Ref;
import series.PlaylistEntity;

public final class ImportIterationContinuation extends ContinuationImpl {
    public DataRepository repository;
    public Ref.IntRef playlist;
    public Ref.IntRef processed;
    public Ref.ObjectRef counter;
    public Iterator input;
    public PlaylistEntity currentPlaylist;
    public Object result;
    public int state;
    public final DataRepository owner;

    public ImportIterationContinuation(DataRepository service, ContinuationImpl completion) {
        super(completion);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flag the continuation as resumed
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshAllPlaylists(this);
    }
}
