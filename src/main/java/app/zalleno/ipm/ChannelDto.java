/*
 * Holds one playlist's fields as received. Equality covers all eight fields, and the hash is built
 * from the same eight in the same order, so equal instances always hash alike.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;

/** One managed playlist. */
public final class ChannelDto {
    public final String id;
    public final String title;
    public final String description;
    public final String ownerName;
    public final String coverUrl;
    public final String slug;
    public final String updatedAt;
    public final int trackCount;

    public ChannelDto(
            String id,
            String title,
            String description,
            String ownerName,
            String coverUrl,
            String slug,
            String updatedAt,
            int trackCount) {
        this.id = id;

        this.title = title;

        this.description = description;

        this.ownerName = ownerName;

        this.coverUrl = coverUrl;

        this.slug = slug;

        this.updatedAt = updatedAt;

        this.trackCount = trackCount;

    }


    /**
     * Fields are compared in declaration order and the first mismatch returns false.
     * Intrinsics.areEqual treats two nulls as equal, so the optional text fields may be null on
     * both sides.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelDto)) {
            return false;
        }
        ChannelDto that = (ChannelDto) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerName, that.ownerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coverUrl, that.coverUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.slug, that.slug)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAt, that.updatedAt)) {
            return false;
        }
        return this.trackCount == that.trackCount;
    }

    /**
     * The hash folds fields left to right, multiplying by 31 at each step. A null coverUrl, slug
     * or updatedAt adds 0. id, title, description and ownerName are dereferenced directly, so a
     * null in any of them throws NullPointerException here.
     */
    @Override
    public final int hashCode() {
        return ((((((id.hashCode() * 31 + title.hashCode()) * 31 + description.hashCode()) * 31 + ownerName.hashCode()) * 31 + (coverUrl == null ? 0 : coverUrl.hashCode())) * 31 + (slug == null ? 0 : slug.hashCode())) * 31 + (updatedAt != null ? updatedAt.hashCode() : 0)) * 31 + trackCount;
    }

    /**
     * Only id, title and description are printed, under the label Playlist. Two instances that
     * differ only in owner, cover, slug, update time or track count therefore print identically.
     */
    @Override
    public final String toString() {
        return "Playlist(" + this.id + ", " + this.title + ", " + this.description + ")";
    }
}
