/*
 * String helpers for storage addressing. They build a hostname from an id and an optional slug, a
 * public media URL under a fixed ipm-media path, and the media host with a local-only override. A
 * further check asks whether a channel's id is at or below -1000.
 */
package app.zalleno.ipm;

import java.util.Locale;

import app.util.StringHelpers;
import series.ChannelEntity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import security.AesStringEncryptor;
import kotlin.text.StringsKt;

public final class StorageUrlsKt {
    /**
     * Returns true only when entity is non-null and its id is at most -1000, which IpmManager gives
     * its hotel channels. So -1000 gives true, while -999 or a null entity gives false.
     */
    public static final boolean isBeforeCutoff(ChannelEntity entity) {
        Long l;
        if (entity != null) {
            l = entity.id;
        } else {
            l = null;
        }
        if (l == null || l.longValue() > -1000L) {
            return false;
        }
        return true;
    }

    public static final String buildHostname(String ipmHotelId, String hotelSlugOverride) {
        // Takes the part before the first '?', then the text after the last '.', lowercased; with
        // no '.', the tail is empty. For example, ab.Cd-E1?x=1 gives cd-e1.
        String stripped = StringsKt.substringAfterLast(StringsKt.substringBefore(ipmHotelId, '?', ipmHotelId), '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(stripped, "toLowerCase(...)");
        StringBuilder stripped2 = new StringBuilder();
        int length = stripped.length();
        for (int i = 0; i < length; i++) {
            char element = stripped.charAt(i);
            if (Character.isLetterOrDigit(element)) {
                stripped2.append(element);
            }
        }
        // Keeps at most five letters or digits, so cd-e1 becomes cde1.
        String tail = StringsKt.take(stripped2.toString(), 5);
        // With no override, the slug is the first 24 characters of sha256String over the id's
        // UTF-8 bytes.
        if (hotelSlugOverride == null) {
            AesStringEncryptor aesStringEncryptor = AesStringEncryptor.INSTANCE;
            byte[] bytes = ipmHotelId.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            hotelSlugOverride = StringsKt.take(AesStringEncryptor.sha256String(bytes), 24);
        }
        StringBuilder slug = new StringBuilder();
        int length2 = hotelSlugOverride.length();
        for (int i2 = 0; i2 < length2; i2++) {
            char element2 = hotelSlugOverride.charAt(i2);
            // Unlike the tail, the slug keeps hyphens and drops other punctuation, so my_hotel-1
            // becomes myhotel-1.
            if (Character.isLetterOrDigit(element2) || element2 == '-') {
                slug.append(element2);
            }
        }
        String base = slug.toString();
        // The dot and tail are added only when the tail has characters, giving myhotel-1.cde1 or
        // plain myhotel-1.
        if (tail.length() != 0) {
            base = StringHelpers.concat(base, ".", tail);
        }
        return base;
    }

    public static final String publicMediaUrl(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // Trims trailing slashes from the host and leading slashes from path, so a single slash
        // joins each part. For example, /a/b.png ends in
        // /storage/v1/object/public/ipm-media/a/b.png.
        return StringHelpers.concat(StringsKt.trimEnd(mediaHost(), '/'), "/storage/v1/object/public/ipm-media/", StringsKt.trimStart(path, '/'));
    }

    /**
     * The media storage host, https://media-storage.example. The system property zalleno.media
     * points it at a stand-in server of this machine; only a localhost or 127.0.0.1 address is
     * taken.
     */
    public static final String mediaHost() {
        String local = System.getProperty("zalleno.media");
        if (local != null) {
            // URI.create throws IllegalArgumentException on a malformed value. A value with any
            // other host, or with no host, falls through to the default.
            String host = java.net.URI.create(local).getHost();
            if ("localhost".equals(host) || "127.0.0.1".equals(host)) {
                return local;
            }
        }
        return "https://media-storage.example";
    }
}
