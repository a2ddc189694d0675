/*
 * Bundles what is needed to play one media item: an id, an optional ItemGroup built from a Uri,
 * and a ChannelSelector, ChannelGroup, IpmUseCase and HeaderRow, all held in final fields. The two
 * static factories build the same default parts on each call and differ only in how they obtain
 * the Uri. A missing input gives a request whose source is null rather than an error. Equality and
 * hashing compare the held values, so two requests built from equal parts compare equal.
 */
package app.zalleno.data;

import android.net.Uri;

import app.zalleno.media.MediaUtil;
import app.zalleno.model.Category;
import app.zalleno.model.ChannelMap;
import app.zalleno.model.Channels;
import app.zalleno.options.Options;
import app.util.RuntimeHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MediaRequest {
    public final String mediaId;
    /**
     * Null when a factory got no Uri; equals and hashCode both accept that.
     */
    public final ItemGroup source;
    public final ChannelSelector headers;
    public final ChannelGroup options;
    public final IpmUseCase playlist;
    public final HeaderRow loader;

    static {
        Options options = new Options();
        ChannelMap channelMap = Channels.DEFAULT;
        Category category = Category.NONE;
        Collections.emptyList();
        Category category2 = Category.NONE;
        ChannelCacheCompanion channelCacheCompanion = new ChannelCacheCompanion();
        HeaderRow headerRow = HeaderRow.EMPTY;
        options.build();
        channelCacheCompanion.build();
        ChannelGroup channelGroup = ChannelGroup.EMPTY;
        RuntimeHelpers.ofInts(0, 1, 2, 3, 4);
        MediaUtil.keyFor(5);
    }

    /**
     * Wraps the Uri in a fresh ItemGroup with two null fields, an empty list, Category.NONE and a
     * fixed long constant, and pairs it with newly built default Options and ChannelCacheCompanion
     * objects. A null uri gives a null source.
     */
    public static MediaRequest fromUri(Uri uri) {
        Options options = new Options();
        ChannelMap channelMap = Channels.DEFAULT;
        Category category = Category.NONE;
        List list = Collections.emptyList();
        Category category2 = Category.NONE;
        ChannelCacheCompanion channelCacheCompanion = new ChannelCacheCompanion();
        HeaderRow headerRow = HeaderRow.EMPTY;
        ItemGroup itemGroup = uri != null ? new ItemGroup(uri, null, null, list, category2, -9223372036854775807L) : null;
        // Arguments follow the constructor's order (id, IpmUseCase, ItemGroup, ChannelSelector,
        // ChannelGroup, HeaderRow), not the field order.
        return new MediaRequest("", new IpmUseCase(options), itemGroup, new ChannelSelector(channelCacheCompanion), ChannelGroup.EMPTY, headerRow);
    }

    /**
     * Works the same as fromUri but parses a string first. A null string gives a null source, and
     * any non-null string is handed to Uri.parse and wrapped.
     */
    public static MediaRequest fromString(String str) {
        Options options = new Options();
        ChannelMap channelMap = Channels.DEFAULT;
        Category category = Category.NONE;
        List list = Collections.emptyList();
        Category category2 = Category.NONE;
        ChannelCacheCompanion channelCacheCompanion = new ChannelCacheCompanion();
        HeaderRow headerRow = HeaderRow.EMPTY;
        Uri uri = str != null ? Uri.parse(str) : null;
        ItemGroup itemGroup = uri != null ? new ItemGroup(uri, null, null, list, category2, -9223372036854775807L) : null;
        return new MediaRequest("", new IpmUseCase(options), itemGroup, new ChannelSelector(channelCacheCompanion), ChannelGroup.EMPTY, headerRow);
    }

    /**
     * Parameter order differs from field order: ipmUseCase goes to playlist, channelSelector to
     * headers, channelGroup to options and headerRow to loader. Check call sites against this
     * mapping when adding arguments.
     */
    public MediaRequest(String str, IpmUseCase ipmUseCase, ItemGroup itemGroup, ChannelSelector channelSelector, ChannelGroup channelGroup, HeaderRow headerRow) {
        this.mediaId = str;
        this.source = itemGroup;
        this.headers = channelSelector;
        this.options = channelGroup;
        this.playlist = ipmUseCase;
        this.loader = headerRow;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaRequest)) {
            return false;
        }
        MediaRequest mediaRequest = (MediaRequest) obj;
        int level = MediaUtil.level;
        // mediaId, source, options and loader are compared null-tolerantly through Objects.equals.
        // playlist and headers are dereferenced, so they must be non-null on this object.
        return Objects.equals(this.mediaId, mediaRequest.mediaId) && this.playlist.equals(mediaRequest.playlist) && Objects.equals(this.source, mediaRequest.source) && this.headers.equals(mediaRequest.headers) && Objects.equals(this.options, mediaRequest.options) && Objects.equals(this.loader, mediaRequest.loader);
    }

    /**
     * Folds the fields in the order mediaId, source, headers, playlist, options, multiplying by 31
     * at each step. loader is left out, which still keeps equal requests at equal hashes. For
     * example, a mediaId hash of 1 with every other part at 0 gives 31^5 = 28629151. mediaId,
     * headers, playlist and options are dereferenced and must be non-null; only source may be
     * null, and then it counts as 0.
     */
    public final int hashCode() {
        int hashCode;
        int hashCode2 = this.mediaId.hashCode() * 31;
        ItemGroup itemGroup = this.source;
        if (itemGroup != null) {
            hashCode = itemGroup.hashCode();
        } else {
            hashCode = 0;
        }
        int result = (this.options.hashCode() + ((this.playlist.hashCode() + ((this.headers.hashCode() + ((hashCode2 + hashCode) * 31)) * 31)) * 31)) * 31;
        this.loader.getClass();
        return result;
    }
}
