package series;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public abstract interface PlaylistDao {
    public abstract Object delete(long id, Continuation continuation);

    public abstract Object getAll(Continuation<? super List<PlaylistEntity>> continuation);

    public abstract Object getById(long id, Continuation<? super PlaylistEntity> continuation);

    public abstract Object insert(PlaylistEntity playlistEntity, Continuation<? super Long> continuation);

    public abstract Flow<List<PlaylistEntity>> observeAll();

    public abstract Object rename(long id, String name, Continuation continuation);

    /**
     * The name is updated together with the credentials. PlaylistSecretsUpdateTask binds all four
     * strings and then id, in this parameter order.
     */
    public abstract Object updateSecrets(long id, String name, String username, String password, String epgUrl, Continuation continuation);

    /**
     * The same query as getAll, under the name DataRepository reads the playlists with.
     */
    default Object all(Continuation<? super List<PlaylistEntity>> continuation) {
        return getAll(continuation);
    }

    /**
     * The same query as getById, under the name DataRepository reads one playlist with.
     */
    default Object byId(long id, Continuation<? super PlaylistEntity> continuation) {
        return getById(id, continuation);
    }
}
