/*
 * RecyclerView holder for one season row in SeriesAdapter's season mode. The constructor finds the
 * thumbnail, title, count and watched-badge views and rounds the thumbnail's corners. It also
 * attaches focus, click and key listeners bound to the adapter's SeriesDetailActivity.
 * SeriesAdapter.onBindViewHolder then fills these views.
 */
package vod;

import app.zalleno.R;
import adapter.RoundedOutlineProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.guide.StyleFocusListener;
import app.dralebex.KeyHandler;

public final class SeasonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final SeriesAdapter adapter;
    public final View badge;
    public final TextView countView;
    public final ImageView thumbnail;
    public final TextView titleView;

    public SeasonViewHolder(SeriesAdapter seriesAdapter, View view) {
        super(view);
        this.adapter = seriesAdapter;
        View thumbnailView = view.findViewById(R.id.season_thumbnail);
        // Each lookup throws if its id is missing, so the inflated layout must contain all four
        // views.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbnailView;
        View titleTextView = view.findViewById(R.id.season_title);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleTextView, "findViewById(...)");
        this.titleView = (TextView) titleTextView;
        View countTextView = view.findViewById(R.id.season_count);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(countTextView, "findViewById(...)");
        this.countView = (TextView) countTextView;
        View badgeView = view.findViewById(R.id.season_watched);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(badgeView, "findViewById(...)");
        this.badge = badgeView;
        // The corner radius comes from poster_corner_radius. setClipToOutline is needed so the
        // rounded outline actually clips the image.
        float dimension = this.thumbnail.getResources().getDimension(R.dimen.poster_corner_radius);
        this.thumbnail.setOutlineProvider(new RoundedOutlineProvider(0, dimension));
        this.thumbnail.setClipToOutline(true);
        view.setOnFocusChangeListener(new StyleFocusListener(seriesAdapter.activity, this, 3));
        view.setOnClickListener(new SeriesDetailClickListener(seriesAdapter.activity, 3));
        view.setOnKeyListener(new KeyHandler(seriesAdapter.activity, this, 4));
    }
}
