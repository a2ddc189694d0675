/*
 * Serves several controls of the series detail screen, choosing its action by kind. Kind 0 plays
 * the selected episode and 1 toggles the favorite through a coroutine. Kind 2 shows the trailer
 * box and loads the trailer, and any other value moves focus to the selected episode.
 */
package vod;

import android.view.View;

import app.iptv.model.Episode;
import app.zalleno.ui.vod.SeriesDetailActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

public final class SeriesDetailClickListener implements View.OnClickListener {
    public final int kind;

    public SeriesDetailClickListener(SeriesDetailActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public final SeriesDetailActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Episode episode = this.activity.selectedEpisode;
                // With no episode selected the click does nothing.
                if (episode != null) {
                    this.activity.playEpisode(episode);
                }
                return;
            case 1:
                // The negated value goes to the coroutine; the activity's flag itself is not
                // changed here.
                boolean favorite = !this.activity.isFavorite;
                BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SeriesFavoriteToggler(activity, favorite, null));
                return;
            case 2:
                String videoId = this.activity.seriesImageUrl;
                // A null value leaves the click ignored; otherwise the string is passed to the
                // trailer as its video id.
                if (videoId != null) {
                    View box = this.activity.trailerBox;
                    // A late-initialized property: reading it before it is set throws
                    // UninitializedPropertyAccessException instead of continuing with null.
                    if (box == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trailerBox");
                        throw null;
                    } else {
                        // 0 is View.VISIBLE.
                        box.setVisibility(0);
                        TrailerPlayer trailer = this.activity.trailer;
                        if (trailer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("trailer");
                            throw null;
                        } else {
                            // loadVideo returns early for the id already loaded or after a failed
                            // WebView creation, so repeated clicks do not restart the trailer.
                            trailer.loadVideo(videoId);
                            return;
                        }
                    }
                }
                return;
            default:
                SeriesDetailActivity.focusSelectedEpisode(this.activity);
        }
    }
}
