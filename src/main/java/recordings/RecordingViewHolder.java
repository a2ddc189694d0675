/*
 * Row holder for one recording. It looks up its image and text views once, wires click, key and
 * long-click handlers that receive the activity and this holder, and loads poster images with
 * Glide.
 */
package recordings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.ViewClickHandler;

import app.zalleno.R;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.text.StringsKt;
import app.dralebex.KeyHandler;
import app.guide.ScreenLongClickListener;

import kotlin.jvm.internal.Intrinsics;
import app.zalleno.ui.recordings.RecordingsActivity;

public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnailView;
    public final RecordingsActivity activity;
    public final ImageView posterView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView durationView;
    public final TextView sizeView;

    public RecordingViewHolder(RecordingsActivity recordingsActivity, View view) {
        super(view);
        this.activity = recordingsActivity;
        // Every lookup is null-checked, so a layout missing any of these ids fails here with an
        // exception rather than later during binding.
        View findViewById = view.findViewById(R.id.recording_thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.thumbnailView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.recording_poster);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.posterView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.recording_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.titleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.recording_subtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.subtitleView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.recording_duration);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.durationView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.recording_size);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.sizeView = (TextView) findViewById6;
        // The listeners are attached to the whole row view, not to single child views.
        view.setOnClickListener(new ViewClickHandler(recordingsActivity, 10, this));
        view.setOnKeyListener(new KeyHandler(recordingsActivity, this, 1));
        view.setOnLongClickListener(new ScreenLongClickListener(recordingsActivity, this, 2));
    }

    /**
     * Loads the given image address into posterView, not thumbnailView. A non-blank address shows
     * the view and loads the image scaled to fit, with GIF animation turned off so animated images
     * appear as a still frame. A null or blank address clears any load already bound to the view
     * and hides it with INVISIBLE, which keeps its layout space so the row does not shift.
     */
    public final void loadThumbnail(String str) {
        ImageView imageView = this.posterView;
        if (str != null && !StringsKt.isBlank(str)) {
            // 0 is VISIBLE; a recycled row may have hidden the view earlier.
            imageView.setVisibility(0);
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView).load(str).fitCenter()).set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE)).into(imageView);
            return;
        }
        com.bumptech.glide.RequestManager d = com.bumptech.glide.Glide.with(imageView);
        d.getClass();
        // Clearing matters for recycled holders: without it, a request started for an earlier row
        // could still finish into this view.
        d.clear(imageView);
        imageView.setVisibility(4);
    }
}
