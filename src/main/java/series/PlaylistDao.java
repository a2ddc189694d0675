package series;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public abstract interface PlaylistDao {
    public abstract Object delete(long id, Continuation continuation);

    public abstract Object getAll(Continuation continuation);

    public abstract Object getById(long id, Continuation continuation);

    public abstract Object insert(PlaylistEntity playlistEntity, Continuation continuation);

    public abstract Flow observeAll();

    public abstract Object rename(long id, String name, Continuation continuation);

    /**
     * The name is updated together with the credentials. PlaylistSecretsUpdateTask binds all four
     * strings and then id, in this parameter order.
     */
    public abstract Object updateSecrets(long id, String name, String username, String password, String epgUrl, Continuation continuation);
}
