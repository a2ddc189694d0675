/*
 * Holds the views of one episode row in the series list. The constructor looks up each child view
 * once and clips the poster frame to rounded corners. It then attaches click and key listeners
 * that share the owning adapter, this holder and the adapter's activity.
 */
package vod;

import app.zalleno.R;
import adapter.RoundedOutlineProvider;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.guide.ScreenKeyListener;
import app.zalleno.ui.vod.SeriesDetailActivity;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final SeriesAdapter owner;
    /**
     * Holds the view with id episode_progress.
     */
    public final View watchedBadge;
    public final TextView durationView;
    public final ImageView poster;
    /**
     * Holds the TextView with id episode_badge.
     */
    public final TextView plotView;
    public final TextView title;
    /**
     * Holds the view with id episode_lock; progressBar below holds episode_new.
     */
    public final View progressContainer;
    public final View progressBar;
    public final Drawable placeholder;

    public SeriesViewHolder(SeriesAdapter adapter, View view) {
        super(view);
        this.owner = adapter;

        View found = view.findViewById(R.id.episode_poster);
        // Throws as soon as the holder is built if the inflated layout lacks this id, instead of
        // failing later during binding.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.poster = (ImageView)found;
        found = view.findViewById(R.id.episode_title);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.title = (TextView)found;
        found = view.findViewById(R.id.episode_progress);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.watchedBadge = found;
        found = view.findViewById(R.id.episode_subtitle);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.durationView = (TextView)found;
        found = view.findViewById(R.id.episode_badge);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.plotView = (TextView)found;
        found = view.findViewById(R.id.episode_lock);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.progressContainer = found;
        found = view.findViewById(R.id.episode_new);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.progressBar = found;

        // A drawable made from a color resource, presumably for rows without an image.
        this.placeholder = view.getContext().getDrawable(R.color.palette_surface);

        found = view
            .findViewById(R.id.episode_frame);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        View frame = found;
        // The corner radius comes from a dimension resource, so it scales with screen density.
        float radius = frame
            .getResources()
            .getDimension(R.dimen.poster_corner_radius);
        RoundedOutlineProvider outline = new RoundedOutlineProvider(0, radius);
        frame.setOutlineProvider(outline);
        // Without clipping, the outline would only shape the shadow; with it, the poster drawn
        // inside the frame is cut to the rounded corners.
        frame.setClipToOutline(true);
        SeriesDetailActivity activity = this.owner.activity;
        // The click listener gets the adapter, this holder and the activity, with kind 1.
        view.setOnClickListener(new ItemClickListener(this.owner, this, activity, 1));
        // The key listener is built with kind 2.
        view.setOnKeyListener(new ScreenKeyListener(this.owner.activity, this, this.owner, 2));
    }
}
