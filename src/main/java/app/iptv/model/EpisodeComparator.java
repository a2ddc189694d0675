/*
 * Comparator with two orders picked by sortKind: 0 sorts Season objects by number, and any other
 * value sorts XtreamEpisode objects by episodeNumber.
 */
package app.iptv.model;

import app.zalleno.data.remote.XtreamEpisode;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class EpisodeComparator implements Comparator {
    public EpisodeComparator(int i) {
        this.sortKind = i;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (sortKind) {
            case 0:
                return ComparisonsKt.compareValues(((Season) a).number, ((Season) b).number);
            default:
                Integer num = ((XtreamEpisode) a).episodeNumber;
                // A missing episode number counts as 0, so it ties with episode 0 and sorts before
                // episode 1.
                Integer i = num != null ? num.intValue() : 0;
                Integer num2 = ((XtreamEpisode) b).episodeNumber;
                return ComparisonsKt.compareValues(i, num2 != null ? num2.intValue() : 0);
        }
    }

    public final int sortKind;
}
