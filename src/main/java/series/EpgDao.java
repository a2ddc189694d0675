/*
 * Declares the epg_programs operations: clearing a playlist or the staging rows, moving rows
 * between playlist ids, and reading now-and-next, schedule and search results relative to a given
 * time.
 */
package series;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation are suspending calls. insertAllBlocking is the only one that
 * runs synchronously on the caller's thread.
 */
public interface EpgDao {
    Object deleteForPlaylist(long playlistId, Continuation continuation);

    Object deleteStaged(Continuation continuation);

    void insertAllBlocking(List<Program> items);

    /**
     * Gives the rows of sourceId the id targetId; the importer uses it to promote its staged rows.
     */
    Object movePlaylist(long sourceId, long targetId, Continuation continuation);

    Object nowAndNext(long playlistId, String epgChannelId, long now, Continuation<? super List<Program>> continuation);

    Object schedule(long playlistId, String epgChannelId, long now, Continuation<? super List<Program>> continuation);

    /**
     * limit caps the number of hits returned.
     */
    Object search(String query, long now, int limit, Continuation<? super List<ProgramHit>> continuation);
}
