/*
 * An immutable value type for one guide entry, with equality over every field, so two programmes
 * are equal only when all columns match. The constructor checks only that the channel id and title
 * are non-null; the other object fields are kept as given.
 */
package series;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * One guide programme, a row of the epg_programs table. start and stop are epoch milliseconds.
 * season, episode, description and rating may be null.
 */
public final class Program {
    /**
     * The XMLTV parser creates programmes with id 0 and playlistId 0.
     */
    public final long id;
    public final long playlistId;
    public final String epgChannelId;
    public final String title;
    public final String description;
    /**
     * Rows built by the XMLTV parser always have stop greater than start, since readProgramme
     * drops all others.
     */
    public final long start;
    public final long stop;
    /**
     * Numbers read from xmltv_ns are 1-based, because the parser adds one to the 0-based values.
     */
    public final Integer season;
    public final Integer episode;
    public final boolean isNew;
    public final boolean isLive;
    public final String rating;
    public final boolean hasCc;

    /**
     * epgChannelId and title must be non-null.
     */
    /** The season and episode numbers under the names the recording rules read. */
    public final Integer getSeasonNumber() {
        return this.season;
    }

    public final Integer getEpisodeNumber() {
        return this.episode;
    }

    public Program(long id, long playlistId, String epgChannelId, String title, String description, long start, long stop, Integer season, Integer episode, boolean isNew, boolean isLive, String rating, boolean hasCc) {
        // A null title or channel id throws NullPointerException before any field is set.
        Intrinsics.checkNotNullParameter(epgChannelId, "epgChannelId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.playlistId = playlistId;
        this.epgChannelId = epgChannelId;
        this.title = title;
        this.description = description;
        this.start = start;
        this.stop = stop;
        this.season = season;
        this.episode = episode;
        this.isNew = isNew;
        this.isLive = isLive;
        this.rating = rating;
        this.hasCc = hasCc;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Program)) {
            return false;
        }
        Program program = (Program) other;
        // id and playlistId take part, so the same programme under another playlist id is not
        // equal; nullable fields go through Objects.equals, so two nulls match.
        return this.id == program.id && this.playlistId == program.playlistId && this.epgChannelId.equals(program.epgChannelId) && this.title.equals(program.title) && Objects.equals(this.description, program.description) && this.start == program.start && this.stop == program.stop && Objects.equals(this.season, program.season) && Objects.equals(this.episode, program.episode) && this.isNew == program.isNew && this.isLive == program.isLive && Objects.equals(this.rating, program.rating) && this.hasCc == program.hasCc;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal programmes hash alike.
        return Objects.hash(this.id, this.playlistId, this.epgChannelId, this.title, this.description, this.start, this.stop, this.season, this.episode, this.isNew, this.isLive, this.rating, this.hasCc);
    }

    @Override
    public final String toString() {
        // Shows only the ids, channel, title and times; the description, numbers and flags are
        // left out.
        return "Program(id=" + this.id + ", playlistId=" + this.playlistId + ", epgChannelId=" + this.epgChannelId + ", title=" + this.title + ", start=" + this.start + ", stop=" + this.stop + ")";
    }
}
