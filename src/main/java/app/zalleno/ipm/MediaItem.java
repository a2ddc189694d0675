/*
 * Describes one media entry with its paths, size, durations, an optional link target and optional
 * dimensions. equals compares all twelve fields in constructor order. hashCode folds the same
 * twelve with multiplier 31, counting each nullable Integer and link string as 0 when null.
 * toString labels the value Item(...) rather than the class name.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;
import app.util.RuntimeHelpers;

public final class MediaItem {
    /**
     * durationS and imageDurationS are nullable Integers; areEqual treats two nulls as equal, and
     * hashCode counts null as 0.
     */
    public final Integer durationS;
    public final Integer height;
    public final String id;
    public final Integer imageDurationS;
    public final String kind;
    /**
     * linkKind and linkId are optional, and each adds 0 to the hash when null.
     */
    public final String linkId;
    public final String linkKind;
    public final String mainPath;
    /**
     * sizeBytes folds like Long.hashCode: 5_000_000_000 is 0x12A05F200, so the high word 1 is
     * xored into the low word 0x2A05F200, giving 0x2A05F201.
     */
    public final long sizeBytes;
    public final String title;
    public final String videoPath;
    /**
     * width and height are optional; a null height leaves heightHash at its initial 0.
     */
    public final Integer width;

    public MediaItem(String id, String title, String videoPath, long sizeBytes, Integer durationS, String kind, Integer imageDurationS, String linkKind, String linkId, Integer width, Integer height, String mainPath) {
        this.id = id;
        this.title = title;
        this.videoPath = videoPath;
        this.sizeBytes = sizeBytes;
        this.durationS = durationS;
        this.kind = kind;
        this.imageDurationS = imageDurationS;
        this.linkKind = linkKind;
        this.linkId = linkId;
        this.width = width;
        this.height = height;
        this.mainPath = mainPath;
    }

    /**
     * Checks fields one by one in constructor order and returns false at the first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem)) {
            return false;
        }
        MediaItem mediaItem = (MediaItem) obj;
        if (!Intrinsics.areEqual(this.id, mediaItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, mediaItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoPath, mediaItem.videoPath)) {
            return false;
        }
        if (this.sizeBytes != mediaItem.sizeBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationS, mediaItem.durationS)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, mediaItem.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageDurationS, mediaItem.imageDurationS)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkKind, mediaItem.linkKind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkId, mediaItem.linkId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.width, mediaItem.width)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, mediaItem.height)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mainPath, mediaItem.mainPath)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // id, title and videoPath are folded first, in that order, before the numeric fields.
        int withVideoPath = RuntimeHelpers.INSTANCE.hashCombine(RuntimeHelpers.INSTANCE.hashCombine(this.id.hashCode() * 31, 31, this.title), 31, this.videoPath);
        long sizeBytes = this.sizeBytes;
        int heightHash = 0;
        int durationHash = this.durationS == null ? 0 : this.durationS.hashCode();
        int withKind = RuntimeHelpers.INSTANCE.hashCombine((((((int) (sizeBytes ^ (sizeBytes >>> 32))) + withVideoPath) * 31) + durationHash) * 31, 31, this.kind);
        Integer imageDurationS = this.imageDurationS;
        int withImageDuration = (withKind + (imageDurationS == null ? 0 : imageDurationS.hashCode())) * 31;
        String linkKind = this.linkKind;
        int withLinkKind = (withImageDuration + (linkKind == null ? 0 : linkKind.hashCode())) * 31;
        String linkId = this.linkId;
        int withLinkId = (withLinkKind + (linkId == null ? 0 : linkId.hashCode())) * 31;
        Integer width = this.width;
        int withWidth = (withLinkId + (width == null ? 0 : width.hashCode())) * 31;
        Integer height = this.height;
        if (height != null) {
            heightHash = height.hashCode();
        }
        // mainPath is hashed directly and added last, so it must be non-null for hashCode.
        return this.mainPath.hashCode() + ((withWidth + heightHash) * 31);
    }

    /**
     * The prefix is Item( and not the class name, so output reads Item(id=..., title=..., ...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("Item(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", videoPath=");
        sb.append(this.videoPath);
        sb.append(", sizeBytes=");
        sb.append(this.sizeBytes);
        sb.append(", durationS=");
        sb.append(this.durationS);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", imageDurationS=");
        sb.append(this.imageDurationS);
        sb.append(", linkKind=");
        sb.append(this.linkKind);
        sb.append(", linkId=");
        sb.append(this.linkId);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", mainPath=");
        return RuntimeHelpers.INSTANCE.appendTwoStrings(sb, this.mainPath, ")");
    }
}
