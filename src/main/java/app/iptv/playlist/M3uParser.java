/*
 * Turns M3U playlist text into channel records. parsePlaylist walks the lines once: an #EXTM3U
 * line supplies playlist-wide default attributes, an #EXTINF line becomes a PendingChannel, and
 * the next plain line is that channel's stream URL, producing one ChannelEntity. parseAttributes
 * pulls key="value" pairs out of a tag line, and lookupAttribute reads a key from the channel
 * first and the header second. Catch-up attributes become a templated archive URL and a day count
 * stored on the entity.
 */
package app.iptv.playlist;

import series.ChannelEntity;

import app.iptv.model.UrlPatterns;
import app.strings.SqlUtils;
import app.util.RuntimeHelpers;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.Sequence;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public abstract class M3uParser {
    /**
     * Keys are letters, digits and hyphens. A value is everything between two double quotes, may
     * be empty and can't hold a quote. Text outside such pairs, like the #EXTINF:-1 prefix, is
     * ignored.
     */
    public static final Regex ATTRIBUTE_PATTERN = new Regex("([a-zA-Z0-9-]+)=\"([^\"]*)\"");

    /**
     * Keys come back lowercased under Locale.ROOT and in line order, so TVG-ID and tvg-id read the
     * same. A repeated key keeps its first position but takes the last value. Example: #EXTINF:-1
     * tvg-id="a" Group-Title="News" gives {tvg-id=a, group-title=News}, and a line with no pairs
     * gives an empty map.
     */
    public static LinkedHashMap parseAttributes(String input) {
        Regex regex = ATTRIBUTE_PATTERN;
        regex.getClass();
        Intrinsics.checkNotNullParameter(input, "input");
        if (input.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + input.length());
        }
        Sequence sequence = regex.findAll(input, 0);
        LinkedHashMap targetMap = new LinkedHashMap();
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            MatchResult match = (MatchResult) iterator.next();

            String key = (String) match.getGroupValues().get(1);
            Locale locale = Locale.ROOT;

            key = key.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(key, "toLowerCase(...)");
            targetMap.put(key, match.getGroupValues().get(2));
        }
        return targetMap;
    }

    /**
     * A blank value counts as missing at both levels, so a channel's catchup=" " falls through to
     * the header. Example: attrs {catchup=" "} and fallback {catchup=default} give "default". If
     * both are blank or absent, the result is null.
     */
    public static final String lookupAttribute(LinkedHashMap attrs, Map fallback, String key) {
        String value = (String) attrs.get(key);
        if (value != null) {
            value = StringsKt.isBlank(value) ? null : value;
            if (value != null) {
                return value;
            }
        }
        value = (String) fallback.get(key);
        if (value == null || StringsKt.isBlank(value)) {
            return null;
        }
        return value;
    }

    /**
     * Returns entities in playlist order. defaultName is used when an #EXTINF line has no comma,
     * or when it has a blank name and no tvg-name. Lines are consumed one at a time, holding only
     * the pending channel and the latest header attributes.
     */
    public static ArrayList parsePlaylist(long playlistId, Sequence lines, String defaultName) {
        ArrayList channels;
        PendingChannel pending;
        Map headerAttrs;
        int counter;
        String group;
        int commaIndex;
        String chName;
        LinkedHashMap attrs;
        String logo;
        String tvgId;
        String trimmed;
        String url;
        channels = new ArrayList();
        pending = null;
        // Until an #EXTM3U line appears there are no header defaults. A later #EXTM3U line
        // replaces the earlier attributes and does not merge with them.
        headerAttrs = MapsKt.emptyMap();
        Iterator iterator = lines.iterator();
        counter = 0;
        while (iterator.hasNext()) {
            // Trimming first means leading spaces can't hide a tag and the stored URL has no
            // surrounding whitespace. Blank lines are skipped.
            String trim = StringsKt.trim((String) iterator.next()).toString();
            int length = trim.length();
            String line = trim;
            if (length == 0) {
                continue;
            }
            // Tag checks are case-sensitive, so a lowercase #extinf falls through to the generic
            // '#' skip below.
            if (StringsKt.startsWith(line, "#EXTM3U", false)) {
                headerAttrs = parseAttributes(line);
                continue;
            }
            if (StringsKt.startsWith(line, "#EXTINF", false)) {
                // Only the first comma splits the line. The text after it is the name, and
                // attributes are read only from the text before it, so key="value" text inside a
                // name is never picked up. Example: #EXTINF:-1 tvg-logo="l.png",News HD gives the
                // name News HD and the attrs {tvg-logo=l.png}.
                commaIndex = StringsKt.indexOf(line, ',', 0, false);
                if (commaIndex >= 0) {
                    String substring = line.substring(commaIndex + 1);
                    chName = StringsKt.trim(substring).toString();
                } else chName = defaultName;
                if (commaIndex >= 0) line = line.substring(0, commaIndex);

                attrs = parseAttributes(line);
                // A blank name after the comma falls back to tvg-name, then to defaultName.
                if (StringsKt.isBlank(chName)) {
                    chName = (String) attrs.get("tvg-name");
                    if (chName == null) chName = defaultName;
                }

                logo = (String) attrs.get("tvg-logo");
                group = (String) attrs.get("group-title");
                tvgId = (String) attrs.get("tvg-id");
                // Logo and group keep empty strings as parsed; only tvg-id is normalised, with a
                // blank value becoming null.
                String validTvgId = (tvgId == null || StringsKt.isBlank(tvgId)) ? null : tvgId;

                PendingChannel newPending = new PendingChannel(chName, logo, group, validTvgId, attrs);
                // A new #EXTINF replaces a pending entry that never got a URL, so that earlier
                // entry is dropped.
                pending = newPending;
                continue;
            }
            // Other directives, such as option lines between #EXTINF and its URL, are skipped and
            // the pending channel is kept.
            if (StringsKt.startsWith(line, "#", false)) continue;
            PendingChannel p = pending;
            // A URL with no #EXTINF before it, or a second URL after the first was used, finds no
            // pending channel and is ignored.
            if (p == null) continue;

            LinkedHashMap pAttrs = p.attrs;
            Map hAttrs = headerAttrs;
            // catchup takes precedence over catchup-type, and each is looked up on the channel
            // first, then in the header.
            String ct = lookupAttribute(pAttrs, hAttrs, "catchup");
            if (ct == null) {
                ct = lookupAttribute(pAttrs, hAttrs, "catchup-type");
            }

            String sText = lookupAttribute(pAttrs, hAttrs, "catchup-source");

            Pair catchupResult = null;
            // Catch-up is attempted only when a type or a source is present. Otherwise the entity
            // gets archive 0 and no source.
            if (ct != null || sText != null) {
                // Loaded for its class initialisation only
                Regex placeholderPattern = UrlPatterns.placeholderPattern;

                String catchupType = null;
                boolean hasTrimmedCS = (sText != null);
                if (hasTrimmedCS) {
                    String trimmed2 = StringsKt.trim(sText).toString();
                    // A source made only of whitespace counts as absent.
                    if (trimmed2.length() > 0) trimmed = trimmed2;
                    else trimmed = null;
                } else trimmed = null;

                // Types are matched in lower case, so Flussonic and flussonic behave the same.
                if (ct != null) {
                    String trimmed2 = StringsKt.trim(ct).toString();
                    if (trimmed2 != null) {
                        Locale root = Locale.ROOT;
                        catchupType = trimmed2.toLowerCase(root);
                    }
                } else catchupType = null;

                String resolvedUrl = null;
                // No type and "" use the source as-is or appended to the stream URL; unknown types get no catch-up
                boolean useDefault = false;
                boolean useFlussonic = false;
                if (catchupType == null) {
                    useDefault = true;
                } else {
                    // Every case confirms its string with equals after the hash match, so another
                    // string with the same hash gets no catch-up URL.
                    switch (catchupType.hashCode()) {
                        case -1411068134:
                            if (catchupType.equals("append") && trimmed != null) {
                                String combinedUrl = line.concat(trimmed);
                                resolvedUrl = combinedUrl;
                            }
                            break;
                        case -566084920:
                            useFlussonic = catchupType.equals("flussonic");
                            break;
                        case 0:
                            useDefault = catchupType.equals("");
                            break;
                        case 3277:
                            useFlussonic = catchupType.equals("fs");
                            break;
                        case 3819:
                            if (!catchupType.equals("xc")) break;
                            // xc needs the stream URL to match apiUrlPattern. Its four groups are
                            // placed into a timeshift path with {duration:60}, date-time
                            // placeholders and a .ts ending; a URL that doesn't match gives no
                            // catch-up.
                            MatchResult xcMatch = UrlPatterns.apiUrlPattern.find(line, 0);
                            if (xcMatch != null) {
                                String group1 = (String) xcMatch.getGroupValues().get(1);
                                String group2 = (String) xcMatch.getGroupValues().get(2);
                                String group3 = (String) xcMatch.getGroupValues().get(3);
                                String group4 = (String) xcMatch.getGroupValues().get(4);

                                String formattedValue =
                                    group1 +
                                    "/timeshift/" +
                                    group2 +
                                    "/" +
                                    group3 +
                                    "/{duration:60}/{Y}-{m}-{d}:{H}-{M}/" +
                                    group4 +
                                    ".ts";

                                resolvedUrl = formattedValue;
                            }
                            break;
                        case 54776277:
                            if (!catchupType.equals("timeshift")) break;
                            // timeshift and shift both append the utc and lutc placeholders. They
                            // use & as the separator when the URL already contains ?, and ?
                            // otherwise.
                            resolvedUrl = SqlUtils.appendParams(line, StringsKt.contains(line, '?', false) ? "&" : "?", "utc={utc}&lutc={lutc}");
                            break;
                        case 109407362:
                            if (!catchupType.equals("shift")) break;
                            resolvedUrl = SqlUtils.appendParams(line, StringsKt.contains(line, '?', false) ? "&" : "?", "utc={utc}&lutc={lutc}");
                            break;
                        case 699244394:
                            useFlussonic = catchupType.equals("flussonic-hls");
                            break;
                        case 1544803905:
                            // default uses a source that starts with http (case-sensitive) in
                            // place of the URL, appends any other source to the stream URL, and
                            // gives no catch-up without a source.
                            if (!catchupType.equals("default")) break;
                            if (trimmed != null) {
                                if (StringsKt.startsWith(trimmed, "http", false)) resolvedUrl = trimmed;
                                else {
                                    String combinedUrl = line.concat(trimmed);
                                    resolvedUrl = combinedUrl;
                                }
                            }
                            break;
                        case 2100766628:
                            useFlussonic = catchupType.equals("flussonic-ts");
                            break;
                        default:
                            break;
                    }
                }

                // The four flussonic names share one rule, which ignores the source. It first
                // tries m3u8Pattern, building base/time-{utc}-{duration} plus the duration group,
                // .m3u8 and the last group. If that doesn't match, it tries mpegtsPattern, giving
                // base/timeshift_abs-{utc}.ts plus the trailing group. A URL matching neither
                // gives no catch-up.
                if (useFlussonic) {
                    MatchResult m3u8Match = UrlPatterns.m3u8Pattern.find(line, 0);
                    if (m3u8Match != null) {
                        url = (String) m3u8Match.getGroupValues().get(1);
                        String timeStr = (String) m3u8Match.getGroupValues().get(2);
                        String durationStr = (String) m3u8Match.getGroupValues().get(3);
                        String exp = (String) m3u8Match.getGroupValues().get(4);

                        resolvedUrl = RuntimeHelpers.appendTwoStrings(new StringBuilder().append(url).append("/").append(timeStr)
                                .append("-{utc}-{duration}").append(durationStr), ".m3u8", exp);
                    }

                    if (resolvedUrl == null) {
                        MatchResult mpegtsMatch = UrlPatterns.mpegtsPattern.find(line, 0);
                        if (mpegtsMatch != null) {
                            Object base = mpegtsMatch.getGroupValues().get(1);
                            Object ext = mpegtsMatch.getGroupValues().get(2);
                            resolvedUrl = base + "/timeshift_abs-{utc}.ts" + ext;
                        }
                    }
                }

                if (useDefault) {
                    if (trimmed != null) {
                        if (StringsKt.startsWith(trimmed, "http", false)) resolvedUrl = trimmed;
                        else {
                            String combinedUrl = line.concat(trimmed);
                            resolvedUrl = combinedUrl;
                        }
                    }
                }

                String finalCatchupUrl = resolvedUrl;

                if (finalCatchupUrl != null) {
                    // Days come from catchup-days, else from the timeshift attribute, each looked
                    // up on the channel and then the header. This attribute is separate from the
                    // timeshift catch-up type.
                    String daysAttr2 = lookupAttribute(p.attrs, headerAttrs, "catchup-days");
                    if (daysAttr2 == null) daysAttr2 = lookupAttribute(p.attrs, headerAttrs, "timeshift");

                    // A missing, non-numeric, zero or negative value leaves 1 day. Example: "7"
                    // gives 7, " 3 " gives 3 after trimming, and "0" or "week" give 1.
                    int archiveDays = 1;

                    if (daysAttr2 != null) {
                        String raw2 = StringsKt.trim(daysAttr2).toString();
                        if (raw2 != null) {
                            Integer parsed = StringsKt.toIntOrNull(raw2);

                            if (parsed != null) {
                                Integer parsedInt = parsed;
                                if (parsedInt > 0) {
                                    Integer validInt = parsed;
                                    archiveDays = validInt.intValue();
                                }
                                else archiveDays = 1;
                            }
                            else archiveDays = 1;
                        }
                        else archiveDays = 1;
                    }
                    catchupResult = new Pair(finalCatchupUrl, Integer.valueOf(archiveDays));
                } else catchupResult = null;
            } else catchupResult = null;

            Pair finalCatchup = catchupResult;

            // Ids count only emitted channels, starting at 0, so skipped lines and dropped entries
            // leave no gaps.
            int id = counter++;
            int countVal = counter;

            // Without catch-up the archive is 0 and the source null; with it, the archive is at
            // least 1.
            int archive = (finalCatchup != null) ? ((Number) finalCatchup.getSecond()).intValue() : 0;
            String catchupSrc = (finalCatchup != null) ? (String) finalCatchup.getFirst() : null;

            // The trimmed line is stored as the stream URL.
            ChannelEntity entity = new ChannelEntity(0L, playlistId, p.name, line, p.logo, p.group, p.tvgId, id, false, archive, catchupSrc, null, 2305);
            channels.add(entity);
            counter = countVal;
            // Clearing pending lets each #EXTINF yield at most one channel.
            pending = null;
        }
        return channels;
    }
}
