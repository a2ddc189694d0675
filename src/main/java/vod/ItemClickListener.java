/*
 * Click listener for two lists, chosen by kind. Kind 0 handles a catalog grid cell. It finds the
 * CatalogItem at the holder's position, cancels the detail job and stops the trailer, then opens
 * playback for a movie or the series detail screen for a series. Any other kind handles an episode
 * row and passes the episode at that position to SeriesDetailActivity.playEpisode. The fields are
 * typed broadly and cast per kind, so each kind must be built with the matching adapter, holder
 * and activity, or the click throws ClassCastException.
 */
package vod;

import app.zalleno.R;
import adapter.BaseActivity;
import adapter.ContentAdapter;
import android.content.Intent;
import android.view.View;
import app.zalleno.ui.playback.PlaybackActivity;
import app.zalleno.ui.vod.CatalogActivity;
import app.zalleno.ui.vod.SeriesDetailActivity;
import java.util.List;
import app.iptv.model.Episode;
import series.ChannelEntity;
import series.SeriesEntity;
import series.VodEntity;
import startup.AppInstanceHolder;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final int kind;

    public ItemClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, BaseActivity baseActivity, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.holder = viewHolder;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) this.adapter;
                androidx.recyclerview.widget.RecyclerView.ViewHolder itemHolder = (ItemViewHolder) this.holder;
                CatalogActivity catalogActivity = (CatalogActivity) this.activity;
                List items = contentAdapter.getItems();
                // getOrNull gives null for a position of -1 or past the end, and the click then
                // does nothing.
                CatalogItem catalogItem = (CatalogItem) kotlin.collections.CollectionsKt.getOrNull(items, itemHolder.getAdapterPosition());
                if (catalogItem != null) {
                    // Any running detail job is cancelled and the trailer stopped before leaving
                    // the screen. trailer is late-initialised and throws if it has not been set.
                    kotlinx.coroutines.Job previewJob = catalogActivity.detailJob;
                    if (previewJob != null) {
                        previewJob.cancel((java.util.concurrent.CancellationException) null);
                    }
                    TrailerPlayer trailer = catalogActivity.trailer;
                    if (trailer == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("trailer");
                        throw null;
                    }
                    trailer.stop();
                    // The movie and series checks are independent: an item with only one of them
                    // opens that screen, and an item with both would start both activities.
                    VodEntity movie = catalogItem.movie;
                    if (movie != null) {
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(catalogActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MovieOpenedCoroutine(catalogActivity, movie, null));
                        // routes is replaced with a one-entry list built from the movie's playlist
                        // id, name, stream URL, icon and category name. PlaybackActivity then
                        // starts with extra_index 0, matching that single entry, and
                        // extra_resumable true.
                        AppInstanceHolder.getInstance().routes = kotlin.collections.CollectionsKt.listOf(new ChannelEntity(0L, movie.playlistId, movie.name, movie.streamUrl, movie.icon, movie.categoryName, null, 0, false, 0, null,
                                null, 4033));
                        catalogActivity.startActivity(new Intent(catalogActivity, PlaybackActivity.class).putExtra("extra_index", 0)
                                .putExtra("extra_resumable", true));
                        catalogActivity.overridePendingTransition(R.attr.keep_content_on_player_reset, R.attr.pause_icon);
                    }
                    SeriesEntity seriesEntity = catalogItem.series;
                    if (seriesEntity != null) {
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(catalogActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SeriesOpenedCoroutine(catalogActivity, seriesEntity, null));
                        // The series screen receives the playlist id, the series id and the name
                        // as intent extras.
                        catalogActivity.startActivity(new Intent(catalogActivity, SeriesDetailActivity.class).putExtra("playlist_id", seriesEntity.playlistId)
                                .putExtra("series_id", seriesEntity.seriesId).putExtra("name", seriesEntity.name));
                    }
                }
                break;
            default:
                // Looks up the episode at the holder's position in SeriesAdapter's current episode
                // list; a position outside that list is ignored.
                List episodes = ((SeriesAdapter) this.adapter).getEpisodes();
                Episode episode = (Episode) kotlin.collections.CollectionsKt.getOrNull(episodes, ((SeriesViewHolder) this.holder).getAdapterPosition());
                if (episode != null) {
                    ((SeriesDetailActivity) this.activity).playEpisode(episode);
                }
                break;
        }
    }
}
