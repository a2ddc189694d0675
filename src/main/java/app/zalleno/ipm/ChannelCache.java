/*
 * Converts Playlist entries into RemoteSource records and hands them to a PlaylistRepository that
 * is built once per instance from the app and a SharedPreferences store. When the repository call
 * suspends, saveEntries returns the suspension marker so the caller suspends too; otherwise it
 * returns Unit.
 */
package app.zalleno.ipm;

import android.content.SharedPreferences;

import app.maintenance.PlaylistRepository;
import app.maintenance.RemoteSource;
import app.zalleno.ZalleNoApp;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelCache {

    public static final ChannelCacheCompanion Companion = new ChannelCacheCompanion();

    public final PlaylistRepository repository;

    public ChannelCache(ZalleNoApp app, SharedPreferences state) {
        Intrinsics.checkNotNullParameter(app, "app");
        this.repository = new PlaylistRepository(app, state, 4000000000000L);
    }

    public final Object saveEntries(List entries, boolean writeM3u, Continuation cacheRefresher) {
        // The list is presized to the size of entries when that is a collection, or to 10
        // otherwise. An empty input still calls updatePlaylists, with an empty list.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            // Every element must be a Playlist or the cast throws ClassCastException. Fields are
            // passed in the RemoteSource constructor's order, ending with position.
            Playlist entity = (Playlist) iter.next();
            arrayList.add(new RemoteSource(entity.id, entity.name, entity.type, entity.url, entity.username, entity.password, entity.epgUrl, entity.position));
        }
        Object updatePlaylists = this.repository.updatePlaylists(arrayList, true, writeM3u, null, cacheRefresher);
        if (updatePlaylists == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return updatePlaylists;
        }
        return Unit.INSTANCE;
    }
}
