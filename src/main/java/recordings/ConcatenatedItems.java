/*
 * Kotlin suspend lambda of arity three that serves two uses, picked by Label. Mode 0 pairs two
 * lists. Any other mode turns a list of SeriesEntity rows into CatalogItem entries, using a map to
 * flag favourites. invoke receives the two inputs plus a Continuation, builds a fresh instance
 * that carries them in first and second, and runs invokeSuspend at once, which returns without
 * suspending. Because each call gets a new instance, one lambda object can be invoked repeatedly
 * without calls seeing each other's inputs.
 */
package recordings;

import app.episodes.EpisodeSyncObserver;
import app.iptv.model.CacheKeys;
import app.iptv.model.ContentRepository;
import vod.CatalogItem;
import kotlin.collections.CollectionsKt;
import series.SeriesEntity;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ConcatenatedItems extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * Per-call inputs, set by invoke before invokeSuspend runs. second holds a List in mode 0 and
     * a Map otherwise.
     */
    public List first;
    public Object second;
    /**
     * Selects the mode. It is fixed at construction and copied to each instance that invoke
     * creates.
     */
    public final int Label;

    public ConcatenatedItems(int i, Continuation continuation, int i2) {
        super(i, continuation);
        this.Label = i2;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.Label) {
            case 0:
                // The 3 is the arity handed to the base class. The continuation arrives as the
                // third argument.
                ConcatenatedItems concatenatedItems = new ConcatenatedItems(3, (Continuation) obj3, 0);
                concatenatedItems.first = (List) obj;
                concatenatedItems.second = (List) obj2;
                return concatenatedItems.invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                ConcatenatedItems concatenatedItems2 = new ConcatenatedItems(3, (Continuation) obj3, 1);
                concatenatedItems2.first = (List) obj;
                concatenatedItems2.second = (Map) obj2;
                return concatenatedItems2.invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        boolean z;
        switch (this.Label) {
            case 0:
                // Rethrows if the value is a failure result; when called from invoke the value is
                // Unit, so this passes.
                ResultKt.throwOnFailure(obj);
                return new Pair(this.first, (List) this.second);
            default:
                ResultKt.throwOnFailure(obj);
                Iterable iterable = this.first;
                Map map = (Map) this.second;
                // Presizes the output to the input's size when the input is a collection,
                // otherwise to 10.
                ArrayList<CatalogItem> arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator<SeriesEntity> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    SeriesEntity seriesEntity = iterator.next();
                    String str = seriesEntity.name;
                    String str2 = seriesEntity.cover;
                    Double d = seriesEntity.rating;
                    String str3 = seriesEntity.categoryName;
                    boolean z2 = seriesEntity.isFavorite;
                    ContentRepository.Companion.getClass();
                    // Each item carries a cache key built from its playlist and series ids.
                    String str4 = CacheKeys.keyFor(seriesEntity.playlistId, seriesEntity.seriesId);
                    // Only favourite series are looked up in the map; others are never
                    // flagged, even if the map holds their key.
                    if (seriesEntity.isFavorite) {
                        EpisodeSyncObserver.Companion.getClass();
                        // The lookup key comes from EpisodeSyncObserver's key builder, not from
                        // CacheKeys, so the map must be keyed the same way.
                        z = map.containsKey(EpisodeSyncObserver.Companion.key(seriesEntity.playlistId, seriesEntity.seriesId));
                    } else {
                        z = false;
                    }
                    // The constant 64 and the null argument are passed through unchanged. The
                    // source SeriesEntity is kept on the item alongside the computed flag.
                    arrayList.add(new CatalogItem(str, str2, d, str3, z2, str4, null, seriesEntity, z, seriesEntity.playlistId, 64));
                }
                // Output keeps the input's order and length; an empty list gives an empty list.
                return arrayList;
        }
    }
}
