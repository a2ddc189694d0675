/*
 * Adapter for the series detail screen. It shows either the episodes of the selected season or the
 * list of seasons, as fixed by mode. Its data is read from SeriesDetailActivity when each row
 * binds: seasons, seasonIndex, watchedEpisodeIds, episodeProgress and seriesName. Because of this,
 * the adapter must be notified after those values change. getEpisodes resolves the current
 * season's episodes for both getItemCount and episode binding. Season rows show a title, an
 * episode count, a watched badge and a cover thumbnail.
 */
package vod;

import app.zalleno.R;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import app.zalleno.ui.vod.SeriesDetailActivity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.iptv.model.Episode;
import app.iptv.model.Season;

// mode 0 lists the episodes of the selected season, any other mode lists the seasons
public final class SeriesAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final SeriesDetailActivity activity;
    public final int mode;

    /**
     * mode picks the list for the whole adapter's life; onBindViewHolder and onCreateViewHolder cast the holder by the same mode,
     * so both must agree on which holder type each mode uses.
     */
    public SeriesAdapter(SeriesDetailActivity seriesDetailActivity, int i) {
        this.mode = i;
        this.activity = seriesDetailActivity;
    }

    @Override
    public final int getItemCount() {
        // Episode mode counts through getEpisodes, which gives 0 when seasonIndex is out of range.
        // Season mode counts activity.seasons directly.
        switch (this.mode) {
            case 0:
                return getEpisodes().size();
            default:
                return ((List) this.activity.seasons).size();
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int i) {
        // text starts empty. It is the plot text used when plot is null in episode mode, and the
        // starting season title in season mode.
        String text = "";
        String trimmedName = null;
        // fallbackRequest is never assigned, so it passes null to error() when there is no
        // distinct fallback image.
        com.bumptech.glide.RequestBuilder fallbackRequest = null;
        switch (this.mode) {
            case 0:
                SeriesViewHolder episodeHolder = (SeriesViewHolder) viewHolder;
                // i is expected to lie within getEpisodes(), which holds as long as getItemCount
                // read the same list.
                Episode episode = (Episode) getEpisodes().get(i);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "ep");
                String episodeTitle = episode.name;
                // An empty or blank name falls back to episode.title.
                if (kotlin.text.StringsKt.isBlank(episodeTitle)) {
                    episodeTitle = episode.title;
                }
                // With a number, the title becomes for example "E3 · Pilot"; without one, the name
                // or title is shown alone.
                Number number = episode.number;
                if (number != null) {
                    String numberedTitle = "E" + number.intValue() + " \u00b7 " + episodeTitle;
                    if (numberedTitle != null) {
                        episodeTitle = numberedTitle;
                    }
                }
                episodeHolder.title.setText(episodeTitle);
                SeriesAdapter owner = episodeHolder.owner;
                Set set = owner.activity.watchedEpisodeIds;
                String episodeId = episode.id;
                // The watched badge is visible (0) when the episode id is in watchedEpisodeIds,
                // and gone (8) otherwise.
                episodeHolder.watchedBadge.setVisibility(set.contains(episodeId) ? 0 : 8);
                String duration = episode.duration;
                if (duration == null) {
                    duration = "";
                }
                episodeHolder.durationView.setText(duration);
                // A null plot hides the plot view; an empty but non-null plot keeps the view
                // visible with empty text.
                String plot = episode.plot;
                TextView plotView = episodeHolder.plotView;
                plotView.setText(plot != null ? plot : text);
                plotView.setVisibility(plot == null ? 8 : 0);
                SeriesDetailActivity seriesDetailActivity = owner.activity;
                Long position = (Long) seriesDetailActivity.episodeProgress.get(episodeId);
                View progressContainer = episodeHolder.progressContainer;
                long durationMs;
                // The progress bar shows only with a saved position and a positive durationMs;
                // excluding a durationMs of 0 keeps the ratio below defined.
                if (position != null && (durationMs = episode.durationMs) > 0L) {
                    progressContainer.setVisibility(0);
                    View progressBar = episodeHolder.progressBar;
                    ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
                    float width = SeriesDetailActivity.dpToPx(seriesDetailActivity, 150);
                    // The ratio of position to durationMs scales a 150 dp track, e.g. 30000 of
                    // 120000 ms gives 0.25 of it before it is clamped to 0.03..1.
                    layoutParams.width = (int) (kotlin.ranges.RangesKt.coerceIn(((float) position.longValue()) / durationMs, 0.03f, 1.0f) * width);
                    progressBar.setLayoutParams(layoutParams);
                } else {
                    progressContainer.setVisibility(8);
                }
                Object seasons = seriesDetailActivity.seasons;
                // The fallback is the current season's cover, or seriesName when there is no
                // season or it has no cover. The episode's own image takes precedence when it is
                // set.
                Season season = (Season) kotlin.collections.CollectionsKt.getOrNull((List) seasons, seriesDetailActivity.seasonIndex);
                String seasonCover;
                String fallbackImage = (season == null || (seasonCover = season.cover) == null) ? seriesDetailActivity.seriesName : seasonCover;
                String episodeImage = episode.image;
                String image = episodeImage != null ? episodeImage : fallbackImage;
                Drawable placeholder = episodeHolder.placeholder;
                ImageView poster = episodeHolder.poster;
                // With no image, any earlier Glide load on this recycled view is cleared before
                // the placeholder is set, so an old request cannot overwrite it. Otherwise the
                // image loads center-cropped at 150×84 dp, with the placeholder shown while it
                // loads. On error, fallbackImage loads at the same size, unless it is null or the
                // same string as image; error then gets null and no second load is tried.
                if (image == null) {
                    com.bumptech.glide.RequestManager posterManager = com.bumptech.glide.Glide.with(poster);
                    posterManager.getClass();
                    posterManager.clear(poster);
                    poster.setImageDrawable(placeholder);
                } else {
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(poster)
                            .load(image).override(SeriesDetailActivity.dpToPx(seriesDetailActivity, 150), SeriesDetailActivity.dpToPx(seriesDetailActivity, 84))).centerCrop())
                            .placeholder(placeholder))
                            .error(fallbackImage != null && !fallbackImage.equals(image)
                            ? (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(poster).load(fallbackImage)
                            .override(SeriesDetailActivity.dpToPx(seriesDetailActivity, 150), SeriesDetailActivity.dpToPx(seriesDetailActivity, 84))).centerCrop() : fallbackRequest)
                            .into(poster);
                }
                break;
            default:
                SeasonViewHolder seasonHolder = (SeasonViewHolder) viewHolder;
                Season currentSeason = (Season) ((List) this.activity.seasons).get(i);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentSeason, "s");
                SeriesAdapter seriesAdapter = seasonHolder.adapter;
                // Only the row at seasonIndex is activated, marking the current season among the
                // others.
                seasonHolder.itemView.setActivated(i == seriesAdapter.activity.seasonIndex);
                SeriesDetailActivity detailActivity = seriesAdapter.activity;
                detailActivity.getClass();
                // trimmedName stays null for a null name. That leaves text empty, which sends it
                // to the localized label below.
                String seasonName = currentSeason.name;
                if (seasonName != null) {
                    trimmedName = kotlin.text.StringsKt.trim((CharSequence) seasonName).toString();
                }
                if (trimmedName != null) {
                    text = trimmedName;
                }
                // The raw name is replaced by a localized label when it is empty after trimming,
                // when it parses as a number, or when it matches SEASON_PATTERN.
                if (text.length() == 0 || kotlin.text.StringsKt.toIntOrNull(text) != null || SeriesDetailActivity.SEASON_PATTERN.matches(text)) {
                    // Season number 0 gives the specials label. Any other number, for example 2,
                    // gives season_number formatted with 2.
                    int seasonNumber = currentSeason.number;
                    if (seasonNumber == 0) {
                        text = detailActivity.getString(R.string.season_specials);
                    } else {
                        text = detailActivity.getString(R.string.season_number, Integer.valueOf(seasonNumber));
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                }
                seasonHolder.titleView.setText(text);
                Resources resources = detailActivity.getResources();
                ArrayList episodes = currentSeason.episodes;
                // The plural form is chosen by the episode count, and the same count is formatted
                // into the string.
                String quantityString = resources.getQuantityString(R.plurals.season_episode_count, episodes.size(), Integer.valueOf(episodes.size()));
                seasonHolder.countView.setText(quantityString);
                // The badge starts gone and becomes visible when any episode of the season is in
                // watchedEpisodeIds; the loop stops at the first match.
                int badgeVisibility = 8;
                if (!episodes.isEmpty()) {
                    Iterator it = episodes.iterator();
                    while (it.hasNext()) {
                        String watchedId = ((Episode) it.next()).id;
                        if (detailActivity.watchedEpisodeIds.contains(watchedId)) {
                            badgeVisibility = 0;
                            break;
                        }
                    }
                }
                seasonHolder.badge.setVisibility(badgeVisibility);
                String coverUrl = currentSeason.cover;
                ImageView thumbnail = seasonHolder.thumbnail;
                // With no cover, the thumbnail is hidden and any earlier Glide load on the
                // recycled view is cleared. Otherwise the cover loads center-cropped at 30×44 dp,
                // using Glide's automatic disk cache strategy.
                if (coverUrl == null) {
                    com.bumptech.glide.RequestManager thumbnailManager = com.bumptech.glide.Glide.with(thumbnail);
                    thumbnailManager.getClass();
                    thumbnailManager.clear(thumbnail);
                    thumbnail.setVisibility(8);
                } else {
                    thumbnail.setVisibility(0);
                    ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(thumbnail)
                            .load(coverUrl).override(SeriesDetailActivity.dpToPx(detailActivity, 30), SeriesDetailActivity.dpToPx(detailActivity, 44))).centerCrop()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                            .into(thumbnail);
                }
                break;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout inflated here must match the holder that onBindViewHolder casts for the same mode.
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View episodeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(episodeView, "inflate(...)");
                return new SeriesViewHolder(this, episodeView);
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View seasonView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_season, viewGroup, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seasonView, "inflate(...)");
                return new SeasonViewHolder(this, seasonView);
        }
    }

    /**
     * Never returns null: with no season at seasonIndex, or a season without an episode list, it
     * returns an empty list, so callers can call size() directly.
     */
    public List getEpisodes() {
        SeriesDetailActivity seriesDetailActivity = this.activity;
        Object seasons = seriesDetailActivity.seasons;
        Season season = (Season) kotlin.collections.CollectionsKt.getOrNull((List) seasons, seriesDetailActivity.seasonIndex);
        List episodes = season != null ? season.episodes : null;
        return episodes == null ? kotlin.collections.CollectionsKt.emptyList() : episodes;
    }
}
