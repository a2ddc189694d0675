/*
 * Turns a hotel TV configuration, given as kotlinx JSON elements, into the app's typed model.
 * parseHotelConfig is the entry point: it walks the root object's sections and hands lists such as
 * channel media, amenities, events, popups and custom menus to the smaller static parsers. Most
 * values are read through getString, getStringMap or getObject, so a missing key, a JSON null and
 * a value of the wrong JSON type all look the same and fall back to a default instead of failing.
 * List parsers drop bad entries one at a time rather than rejecting the whole list. The class
 * keeps no state of its own; apart from the JSON, its only input is the playback gate
 * IpmConfig.stateProvider, which it consults when choosing HD media.
 */
package app.zalleno.ipm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Every member is static and keeps no fields. The parsers that take a JsonElement accept any
 * element, null included, and return null or an empty list when it is not the expected shape.
 * parseMenu and parseHotelConfig need a non-null object.
 */
public final class HotelConfigParser {
    /**
     * Returns null unless the element is an object whose "type", after trimming and lowercasing
     * with the root locale, equals the key of some ActionType entry. For example, " SIGNUP " is
     * turned into "signup" before the comparison. The label comes from getStringMap, so a missing
     * label gives an empty map and does not reject the action.
     */
    public static GuestAction parseAction(JsonElement element) {
        JsonObject obj = element instanceof JsonObject ? (JsonObject) element : null;
        if (obj == null) {
            return null;
        }

        String typeRaw = getString(obj, "type");
        // When "type" is missing or is not a primitive, typeKey is null, no candidate key equals
        // null, and the method returns null below.
        String typeKey = typeRaw != null ? StringsKt.trim((CharSequence) typeRaw).toString().toLowerCase(Locale.ROOT) : null;
        ActionType type = null;
        for (ActionType candidate : ActionType.getEntries()) {
            if (candidate.key.equals(typeKey)) {
                type = candidate;
                break;
            }
        }

        if (type == null) {
            return null;
        }

        // ask_people is read only for SIGNUP actions; for any other type askPeople is false
        // whatever the JSON says. toBooleanStrictOrNull accepts only the exact text "true" or
        // "false", so "True" or "1" leave it false, while a JSON true works because its content is
        // "true".
        String askPeopleRaw = type == ActionType.SIGNUP ? getString(obj, "ask_people") : null;
        boolean askPeople = askPeopleRaw != null && Boolean.TRUE.equals(StringsKt.toBooleanStrictOrNull(askPeopleRaw));
        String maxPeopleText = getString(obj, "max_people");
        Double maxPeopleRaw = maxPeopleText != null ? StringsKt.toDoubleOrNull(maxPeopleText) : null;
        // max_people is parsed as a double and truncated toward zero, so "3.9" gives 3. Values
        // below 1, NaN, infinities, non-numeric text and a missing key all give 10. A very large
        // finite value such as 1e12 becomes Integer.MAX_VALUE under Java's narrowing rules for
        // double to int.
        int maxPeople = (maxPeopleRaw != null && Double.isFinite(maxPeopleRaw) && maxPeopleRaw >= 1.0D) ? (int) maxPeopleRaw.doubleValue() : 10;
        return new GuestAction(type, getStringMap(obj, "label"), askPeople, maxPeople);
    }

    /**
     * Builds Amenity objects from an array and keeps input order. An entry is kept only when it is
     * an object with a non-empty title map and an "id" value. Any other element, null included,
     * yields an empty list.
     */
    public static List<Amenity> parseArticles(JsonElement element) {
        JsonArray arr = element instanceof JsonArray ? (JsonArray) element : null;
        // result is null exactly when the input is not an array, and the final branch relies on
        // that to return the shared empty list.
        List<Amenity> result = arr == null ? null : new ArrayList<>();

        if (arr != null) {
            for (JsonElement entry : arr) {
                JsonObject obj = entry instanceof JsonObject ? (JsonObject) entry : null;
                Amenity parsed = null;

                if (obj != null) {
                    Map<String, String> title = getStringMap(obj, "title");

                    // Emptiness is tested after getStringMap has dropped blank and non-text
                    // values, so {"title":{"en":"  "}} counts as empty and the entry is skipped.
                    if (!title.isEmpty()) {
                        // Any primitive id is accepted: a numeric id becomes its text form, and a
                        // blank string id is not rejected here.
                        String id = getString(obj, "id");

                        if (id != null) {
                            Map<String, String> description = getStringMap(obj, "description");
                            Map<String, String> body = getStringMap(obj, "body");
                            String hours = getString(obj, "hours");
                            String location = getString(obj, "location");
                            String imagePath = getString(obj, "image_path");
                            String publishRaw = getString(obj, "publish_at");
                            // A publish or unpublish time that is missing or cannot be parsed
                            // becomes null; it never causes the amenity to be dropped.
                            Long publishAt = publishRaw != null ? parseTimestamp(publishRaw) : null;
                            String unpublishRaw = getString(obj, "unpublish_at");
                            Long unpublishAt = unpublishRaw != null ? parseTimestamp(unpublishRaw) : null;
                            // Both parts are optional. A missing or malformed "extra" gives an
                            // empty list and a bad "action" gives null, and neither affects
                            // whether the amenity is kept.
                            List<ExtraLine> extra = parseAmenities(obj.get("extra"));
                            GuestAction action = parseAction(obj.get("action"));
                            // hours, location and image_path are turned to null when blank, so
                            // consumers only need a null check. The title and other text maps are
                            // already trimmed by getStringMap.
                            parsed = new Amenity(
                                    id,
                                    title,
                                    description,
                                    body,
                                    hours == null || StringsKt.isBlank(hours) ? null : hours,
                                    location == null || StringsKt.isBlank(location) ? null : location,
                                    imagePath == null || StringsKt.isBlank(imagePath) ? null : imagePath,
                                    publishAt,
                                    unpublishAt,
                                    extra,
                                    action
                            );
                        }
                    }
                }

                if (parsed != null) {
                    if (result != null) {
                        result.add(parsed);
                    }
                }
            }
        }

        if (result != null) {
            return result;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * "style" must equal a LayoutType key exactly, with no trimming or case folding; anything
     * else, including a missing style, falls back to CARDS.
     */
    public static Custom parseMenu(JsonObject obj, ItemRef itemRef) {
        String styleRaw = getString(obj, "style");
        LayoutType layout = null;
        for (LayoutType candidate : LayoutType.getEntries()) {
            if (candidate.key.equals(styleRaw)) {
                layout = candidate;
                break;
            }
        }

        if (layout == null) {
            layout = LayoutType.CARDS;
        }

        // The icon is kept only if it appears in Custom.iconNames; otherwise the first name in
        // that collection is used.
        String iconRaw = getString(obj, "icon");
        String icon = iconRaw != null && Custom.iconNames.contains(iconRaw)
                ? iconRaw
                : (String) CollectionsKt.first(Custom.iconNames);

        // The same "items" array is read as amenities for CARDS and as events for CALENDAR. For
        // any other layout both lists are empty, and one array is never read both ways.
        return new Custom(
                getStringMap(obj, "title"),
                icon,
                layout,
                layout == LayoutType.CARDS ? parseArticles(obj.get("items")) : CollectionsKt.emptyList(),
                layout == LayoutType.CALENDAR ? parseEvents(obj.get("items")) : CollectionsKt.emptyList(),
                "",
                itemRef
        );
    }

    /**
     * Builds Event objects from an array. Each entry needs a parseable starts_at and ends_at with
     * the end strictly later, a non-empty title map and an id. For example, an entry whose start
     * and end are equal is dropped.
     */
    public static List<Event> parseEvents(JsonElement element) {
        JsonArray arr = element instanceof JsonArray ? (JsonArray) element : null;
        List<Event> result = arr == null ? null : new ArrayList<>();

        if (arr != null) {
            for (JsonElement entry : arr) {
                JsonObject obj = entry instanceof JsonObject ? (JsonObject) entry : null;
                Event parsed = null;

                if (obj != null) {
                    Map<String, String> title = getStringMap(obj, "title");
                    String startRaw = getString(obj, "starts_at");
                    // The start is parsed first; when it is missing or unparseable, ends_at is
                    // never read and the entry is skipped.
                    Long startsAt = startRaw != null ? parseTimestamp(startRaw) : null;

                    if (startsAt != null) {
                        String endRaw = getString(obj, "ends_at");
                        Long endsAt = endRaw != null ? parseTimestamp(endRaw) : null;

                        if (endsAt != null) {
                            // The boxed Longs are unboxed for the comparison. An end one
                            // millisecond after the start passes, and an end before or equal to
                            // the start fails.
                            if (!title.isEmpty() && endsAt > startsAt) {
                                String id = getString(obj, "id");

                                if (id != null) {
                                    String imagePath = getString(obj, "image_path");
                                    String publishRaw = getString(obj, "publish_at");
                                    // Only publish_at is read for events; a bad value gives null
                                    // rather than dropping the event.
                                    Long publishAt = publishRaw != null ? parseTimestamp(publishRaw) : null;
                                    String location = getString(obj, "location");
                                    Map<String, String> description = getStringMap(obj, "description");
                                    parsed = new Event(
                                            id,
                                            title,
                                            description,
                                            startsAt,
                                            endsAt,
                                            location == null || StringsKt.isBlank(location) ? null : location,
                                            imagePath == null || StringsKt.isBlank(imagePath) ? null : imagePath,
                                            publishAt,
                                            parseAmenities(obj.get("extra")),
                                            parseAction(obj.get("action"))
                                    );
                                }
                            }
                        }
                    }
                }

                if (parsed != null) {
                    if (result != null) {
                        result.add(parsed);
                    }
                }
            }
        }

        // Sorts by start time, then by end time. sortedWith is stable, so events with the same
        // start and end keep their input order.
        if (result != null) {
            return CollectionsKt.sortedWith(
                    result,
                    ComparisonsKt.<Event>compareBy(e -> e.startsAt, e -> e.endsAt)
            );
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Builds the extra detail rows. An entry is kept when its "value" map is non-empty after
     * getStringMap's trimming. The "label" map may be empty.
     */
    public static List<ExtraLine> parseAmenities(JsonElement element) {
        JsonArray arr = element instanceof JsonArray ? (JsonArray) element : null;
        List<ExtraLine> result = arr == null ? null : new ArrayList<>();

        if (arr != null) {
            for (JsonElement entry : arr) {
                JsonObject obj = entry instanceof JsonObject ? (JsonObject) entry : null;
                ExtraLine parsed = null;

                if (obj != null) {
                    Map<String, String> value = getStringMap(obj, "value");

                    if (!value.isEmpty()) {
                        String iconRaw = getString(obj, "icon");
                        // The icon is trimmed and lowercased before the whitelist check, so " WIFI
                        // " is tested as "wifi". A missing icon goes straight to "info".
                        String icon = iconRaw == null ? "info" : StringsKt.trim((CharSequence) iconRaw).toString().toLowerCase(Locale.ROOT);
                        // Any name outside ExtraLine.iconNames is replaced by "info", so the row
                        // is kept with a generic icon and not rejected.
                        icon = ExtraLine.iconNames.contains(icon) ? icon : "info";
                        Map<String, String> label = getStringMap(obj, "label");
                        parsed = new ExtraLine(icon, label, value);
                    }
                }

                if (parsed != null && result != null) {
                    result.add(parsed);
                }
            }
        }

        if (result != null) {
            // The cap of eight is applied after invalid entries are removed. For example, with ten
            // entries of which the second is invalid, the rows kept are entries one and three to
            // nine.
            return CollectionsKt.take(result, 8);
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Builds MediaItem entries for videos and images from an array, keeping input order. Every
     * entry, an image included, needs a non-blank "video_path", which also serves as the fallback
     * id and is passed on unchanged as the last constructor argument.
     */
    public static List<MediaItem> parseVideos(JsonElement element) {
        JsonArray arr = element instanceof JsonArray ? (JsonArray) element : null;
        List<MediaItem> result = arr == null ? null : new ArrayList<>();

        if (arr != null) {
            for (JsonElement entry : arr) {
                JsonObject obj = entry instanceof JsonObject ? (JsonObject) entry : null;
                MediaItem parsed = null;

                if (obj != null) {
                    String videoPath = getString(obj, "video_path");

                    if (videoPath != null && !StringsKt.isBlank(videoPath)) {
                        String linkKindRaw = getString(obj, "link_kind");
                        // link_kind must be exactly "amenity" or "event"; any other text,
                        // including a different case, becomes null.
                        String linkKind = linkKindRaw != null && (linkKindRaw.equals("amenity") || linkKindRaw.equals("event")) ? linkKindRaw : null;
                        String linkIdRaw = getString(obj, "link_id");
                        String linkId = null;
                        if (linkIdRaw != null) {
                            String trimmed = StringsKt.trim((CharSequence) linkIdRaw).toString();
                            // link_id is trimmed and then dropped when empty or when it is the
                            // literal text "null". The trimmed form is what gets stored.
                            linkId = trimmed.length() > 0 && !trimmed.equals("null") ? trimmed : null;
                        }

                        Integer width = null;
                        String widthRaw = getString(obj, "width");
                        if (widthRaw != null) {
                            Integer parsedWidth = StringsKt.toIntOrNull(widthRaw);
                            // Width and height must parse as positive ints, so "0", "-1" and
                            // "1920.0" all become null.
                            width = parsedWidth != null && parsedWidth > 0 ? parsedWidth : null;
                        }

                        Integer height = null;
                        String heightRaw = getString(obj, "height");
                        if (heightRaw != null) {
                            Integer parsedHeight = StringsKt.toIntOrNull(heightRaw);
                            height = parsedHeight != null && parsedHeight > 0 ? parsedHeight : null;
                        }

                        // Only the exact kind "image" marks an image. The same test decides the
                        // media kind passed to the constructor, so "audio" or a missing kind is
                        // treated as a video.
                        boolean isImage = "image".equals(getString(obj, "kind"));

                        String hdPath = getString(obj, "hd_path");
                        if (hdPath != null && StringsKt.isBlank(hdPath)) {
                            hdPath = null;
                        }
                        // Images never use an HD variant: clearing hdPath makes useHd false
                        // regardless of the size field or the gate.
                        if (isImage) {
                            hdPath = null;
                        }
                        // hd_size_bytes must parse as a long. Without it, HD is skipped even when
                        // hd_path is present. Missing width or height is passed to the gate as
                        // 3840 or 2160, so media of unknown size is checked as if it were
                        // 3840x2160, and a true answer from the gate keeps the SD path.
                        String hdSizeRaw = getString(obj, "hd_size_bytes");
                        Long hdSize = hdSizeRaw != null ? StringsKt.toLongOrNull(hdSizeRaw) : null;

                        // The HD variant is used only when the resolution gate does not restrict playback to SD.
                        boolean useHd =
                                hdPath != null &&
                                        hdSize != null &&
                                        !(Boolean) IpmConfig.stateProvider.invoke(
                                                width != null ? width : 3840,
                                                height != null ? height : 2160
                                        );

                        // A missing id falls back to video_path, and a missing title becomes an
                        // empty string.
                        String id = getString(obj, "id");
                        String title = getString(obj, "title");

                        long sizeBytes;
                        // The size reported always belongs to the file chosen. With HD it is
                        // hd_size_bytes; otherwise it is size_bytes, or 0 when that field is
                        // missing or not an integer. For example, "12.5" gives 0.
                        if (useHd) {
                            sizeBytes = hdSize;
                        } else {
                            String sizeRaw = getString(obj, "size_bytes");
                            Long parsedSize = sizeRaw != null ? StringsKt.toLongOrNull(sizeRaw) : null;
                            sizeBytes = parsedSize != null ? parsedSize : 0L;
                        }

                        String durationRaw = getString(obj, "duration_s");
                        String imageDurationRaw = getString(obj, "image_duration_s");

                        // The link kind and link id are kept only as a pair. For example,
                        // link_kind "event" with link_id "null" sets both to null. The duration
                        // fields are parsed with toIntOrNull and are not range-checked, so a
                        // missing or non-integer value gives null.
                        parsed = new MediaItem(
                                id == null ? videoPath : id,
                                title == null ? "" : title,
                                useHd ? hdPath : videoPath,
                                sizeBytes,
                                durationRaw != null ? StringsKt.toIntOrNull(durationRaw) : null,
                                "image".equals(getString(obj, "kind")) ? "image" : "video",
                                imageDurationRaw != null ? StringsKt.toIntOrNull(imageDurationRaw) : null,
                                linkId != null ? linkKind : null,
                                linkKind != null ? linkId : null,
                                width,
                                height,
                                videoPath
                        );
                    }
                }

                if (parsed != null && result != null) {
                    result.add(parsed);
                }
            }
        }

        if (result != null) {
            return result;
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Reads four optional sections, "property", "branding", "room" and "stay", as objects. A
     * missing section, or one that is not an object, just leaves its fields at their defaults.
     * root itself must be non-null.
     */
    public static IpmConfig parseHotelConfig(JsonObject root) {
        List<String> emptyLanguages = CollectionsKt.emptyList();
        JsonObject property = getObject(root, "property");
        JsonObject branding = getObject(root, "branding");
        JsonObject room = getObject(root, "room");
        JsonObject stay = getObject(root, "stay");

        // propertyName falls back to an empty string and also serves below as the display name
        // when branding gives none.
        String propertyName = property != null ? getString(property, "name") : null;
        if (propertyName == null) {
            propertyName = "";
        }

        // The legacy "hotel_channel" list is always parsed. It is used as the fallback channel's
        // items and is also passed to IpmConfig on its own, even when "hotel_channels" exists.
        List<MediaItem> legacyChannelItems = parseVideos(root.get("hotel_channel"));
        // hotel_channel_number defaults to 0 and, unlike per-channel numbers, is not clamped;
        // non-integer text keeps the default.
        int hotelChannelNumber = 0;
        if (property != null) {
            String hotelChannelNumberRaw = getString(property, "hotel_channel_number");
            if (hotelChannelNumberRaw != null) {
                Integer parsedNumber = StringsKt.toIntOrNull(hotelChannelNumberRaw);
                if (parsedNumber != null) {
                    hotelChannelNumber = parsedNumber;
                }
            }
        }
        // Defaults to true and is changed only by an exact "true" or "false". It is consulted only
        // when the root has no "start_channel_id" key.
        boolean startOnHotelChannel = true;
        if (property != null) {
            String startOnHotelChannelRaw = getString(property, "start_on_hotel_channel");
            if (startOnHotelChannelRaw != null) {
                Boolean parsedStart = StringsKt.toBooleanStrictOrNull(startOnHotelChannelRaw);
                if (parsedStart != null) {
                    startOnHotelChannel = parsedStart;
                }
            }
        }

        // Once "hotel_channels" is an array, even an empty one, it replaces the legacy fallback.
        // An empty or all-invalid array therefore leaves the channel list empty.
        JsonArray channelsArray = root.get("hotel_channels") instanceof JsonArray ? (JsonArray) root.get("hotel_channels") : null;
        List<HotelChannel> parsedHotelChannels = null;
        if (channelsArray != null) {
            List<HotelChannel> parsedChannels = new ArrayList<>();
            for (JsonElement element : channelsArray) {
                JsonObject item = element instanceof JsonObject ? (JsonObject) element : null;
                HotelChannel channel = null;
                if (item != null) {
                    String idRaw = getString(item, "id");
                    if (idRaw != null) {
                        // Entries whose id is missing or blank are skipped entirely.
                        String id = StringsKt.isBlank(idRaw) ? null : idRaw;
                        if (id != null) {
                            String autoNameRaw = getString(item, "auto_name");
                            boolean autoName = autoNameRaw != null && Boolean.TRUE.equals(StringsKt.toBooleanStrictOrNull(autoNameRaw));
                            String nameRaw = getString(item, "name");
                            String name = nameRaw != null ? StringsKt.trim((CharSequence) nameRaw).toString() : null;
                            if (name == null) {
                                name = "";
                            }
                            // auto naming is forced on when the trimmed name is empty. For
                            // example, name "  " with auto_name false still gives autoName true
                            // and an empty name.
                            boolean resolvedAutoName = autoName || name.length() == 0;
                            String numberRaw = getString(item, "number");
                            int resolvedNumber = 0;
                            if (numberRaw != null) {
                                Integer parsedNumber = StringsKt.toIntOrNull(numberRaw);
                                if (parsedNumber != null) {
                                    // The channel number is clamped to 0..9999, so "12000" becomes
                                    // 9999 and "-5" becomes 0. Non-integer text leaves 0.
                                    resolvedNumber = RangesKt.coerceIn((int) parsedNumber, 0, 9999);
                                }
                            }
                            String logoPathRaw = getString(item, "logo_path");
                            String logoPath = logoPathRaw == null || StringsKt.isBlank(logoPathRaw) ? null : logoPathRaw;
                            // position is not clamped and defaults to 0. It is the primary sort
                            // key below.
                            String positionRaw = getString(item, "position");
                            int position = 0;
                            if (positionRaw != null) {
                                Integer parsedPosition = StringsKt.toIntOrNull(positionRaw);
                                if (parsedPosition != null) {
                                    position = parsedPosition;
                                }
                            }
                            // Each channel's items go through parseVideos, so the HD gate is
                            // applied to every item on its own.
                            List<MediaItem> channelItems = parseVideos(item.get("items"));
                            // allow_skip defaults to false and changes only on the exact text
                            // "true" or "false".
                            boolean allowSkip = false;
                            String allowSkipRaw = getString(item, "allow_skip");
                            if (allowSkipRaw != null) {
                                Boolean parsedAllow = StringsKt.toBooleanStrictOrNull(allowSkipRaw);
                                if (parsedAllow != null) {
                                    allowSkip = parsedAllow;
                                }
                            }
                            channel = new HotelChannel(
                                    id,
                                    name,
                                    resolvedAutoName,
                                    resolvedNumber,
                                    logoPath,
                                    position,
                                    channelItems,
                                    allowSkip
                            );
                        }
                    }
                }
                if (channel != null) {
                    parsedChannels.add(channel);
                }
            }

            // Duplicate ids are removed before sorting, and the first occurrence in input order
            // wins. For example, if id "a" appears at position 5 and later at position 1, the
            // position-5 entry is kept.
            HashSet<String> seenIds = new HashSet<>();
            List<HotelChannel> unique = new ArrayList<>();
            for (HotelChannel channel : parsedChannels) {
                if (seenIds.add(channel.id)) {
                    unique.add(channel);
                }
            }
            // Sorts by position, then by number. Ties keep input order because sortedWith is
            // stable.
            parsedHotelChannels = CollectionsKt.sortedWith(
                    unique,
                    ComparisonsKt.<HotelChannel>compareBy(c -> c.position, c -> c.number)
            );
        }

        // The fallback channel has the fixed id "legacy", auto naming on, the property-level
        // number, no logo, position 0, the legacy items and skipping off.
        List<HotelChannel> hotelChannels;
        if (parsedHotelChannels != null) {
            hotelChannels = parsedHotelChannels;
        } else {
            // Configs without a channel list fall back to a single channel built from the old fields.
            hotelChannels = CollectionsKt.listOf(
                    new HotelChannel("legacy", "", true, hotelChannelNumber, null, 0, legacyChannelItems, false)
            );
        }

        // When the root has a "start_channel_id" key, even one holding JSON null,
        // start_on_hotel_channel is ignored and the value is kept only if it equals some channel
        // id. For example, "x" with no channel "x" gives null. Without the key, a true
        // start_on_hotel_channel picks the first channel after sorting, and an empty list gives
        // null.
        String startChannelId = null;
        if (root.containsKey("start_channel_id")) {
            String startChannelIdRaw = getString(root, "start_channel_id");
            if (startChannelIdRaw != null && !hotelChannels.isEmpty()) {
                for (HotelChannel channel : hotelChannels) {
                    if (startChannelIdRaw.equals(channel.id)) {
                        startChannelId = startChannelIdRaw;
                        break;
                    }
                }
            }
        } else if (startOnHotelChannel) {
            HotelChannel firstChannel = CollectionsKt.firstOrNull(hotelChannels);
            startChannelId = firstChannel == null ? null : firstChannel.id;
        }

        String startModeRaw = getString(root, "start_mode");
        StartMode explicitStartMode = null;
        for (StartMode candidate : StartMode.getEntries()) {
            // start_mode must equal a StartMode key exactly; case and surrounding spaces are not
            // normalised.
            if (candidate.key.equals(startModeRaw)) {
                explicitStartMode = candidate;
                break;
            }
        }
        // With no valid explicit start_mode, the mode follows the resolved start channel: CHANNEL
        // when one was found, GUIDE otherwise. startModeWasExplicit later records which case
        // applied.
        StartMode startMode = explicitStartMode;
        if (startMode == null) {
            startMode = startChannelId != null ? StartMode.CHANNEL : StartMode.GUIDE;
        }

        // config_version must parse as a long, so "3.0" or a missing value leaves 0.
        long configVersion = 0L;
        String configVersionRaw = getString(root, "config_version");
        if (configVersionRaw != null) {
            Long parsed = StringsKt.toLongOrNull(configVersionRaw);
            if (parsed != null) {
                configVersion = parsed;
            }
        }

        // The timezone text is passed on as given, with no validation.
        String timezone = property != null ? getString(property, "timezone") : null;

        // Each primitive's content is kept, so numbers and booleans become their text. JSON nulls,
        // nested arrays and objects are skipped. Order and duplicates are kept, and a missing or
        // non-array value gives an empty list.
        List<String> languages = null;
        JsonArray languagesArray = property != null && property.get("languages") instanceof JsonArray
                ? (JsonArray) property.get("languages")
                : null;
        if (languagesArray != null) {
            languages = new ArrayList<>();
            for (JsonElement element : languagesArray) {
                JsonPrimitive item = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
                String language = item != null ? JsonElementKt.getContentOrNull(item) : null;
                if (language != null) {
                    languages.add(language);
                }
            }
        }
        if (languages == null) {
            languages = emptyLanguages;
        }

        // A blank phone becomes null. A non-blank value is stored untrimmed, unlike the reception
        // label below, which is trimmed.
        String receptionPhone = null;
        if (property != null) {
            String rawPhone = getString(property, "reception_phone");
            if (rawPhone != null && !StringsKt.isBlank(rawPhone)) {
                receptionPhone = rawPhone;
            }
        }

        String receptionLabel = null;
        if (property != null) {
            String labelRaw = getString(property, "reception_label");
            if (labelRaw != null) {
                String label = StringsKt.trim((CharSequence) labelRaw).toString();
                receptionLabel = label.length() > 0 ? label : null;
            }
        }

        // The SSID and password are kept exactly as given when not blank, so leading or trailing
        // spaces stay part of the value.
        String wifiSsid = null;
        if (property != null) {
            String ssidRaw = getString(property, "wifi_ssid");
            if (ssidRaw != null && !StringsKt.isBlank(ssidRaw)) {
                wifiSsid = ssidRaw;
            }
        }

        String wifiPassword = null;
        if (property != null) {
            String passwordRaw = getString(property, "wifi_password");
            if (passwordRaw != null && !StringsKt.isBlank(passwordRaw)) {
                wifiPassword = passwordRaw;
            }
        }

        // Language keys are lowercased and values are kept untrimmed, unlike getStringMap, which
        // trims. Blank and non-primitive values are dropped. If two keys collide after
        // lowercasing, such as "EN" then "en", toMap keeps the later value.
        Map<String, String> welcomeMessage = null;
        JsonObject welcomeObj = property != null && property.get("welcome_message") instanceof JsonObject
                ? (JsonObject) property.get("welcome_message")
                : null;
        if (welcomeObj != null) {
            List<Pair<String, String>> entries = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : welcomeObj.entrySet()) {
                String key = entry.getKey();
                JsonElement rawValue = entry.getValue();
                JsonPrimitive value = rawValue instanceof JsonPrimitive ? (JsonPrimitive) rawValue : null;
                Pair<String, String> parsedEntry = null;
                if (value != null) {
                    String text = JsonElementKt.getContentOrNull(value);
                    if (text != null && !StringsKt.isBlank(text)) {
                        parsedEntry = new Pair<>(key.toLowerCase(Locale.ROOT), text);
                    }
                }
                if (parsedEntry != null) {
                    entries.add(parsedEntry);
                }
            }
            welcomeMessage = MapsKt.toMap(entries);
        }
        if (welcomeMessage == null) {
            welcomeMessage = MapsKt.emptyMap();
        }

        // The display name is branding.display_name when it is non-blank; otherwise it is the
        // property name, which may itself be empty.
        String displayName;
        if (branding != null) {
            String displayNameRaw = getString(branding, "display_name");
            if (displayNameRaw != null && !StringsKt.isBlank(displayNameRaw)) {
                displayName = displayNameRaw;
            } else {
                displayName = propertyName;
            }
        } else {
            displayName = propertyName;
        }
        // primary_color is stored as given, blank included, with no format check.
        String primaryColor = branding != null ? getString(branding, "primary_color") : null;
        String logoPath = null;
        if (branding != null) {
            String rawLogoPath = getString(branding, "logo_path");
            if (rawLogoPath != null && !StringsKt.isBlank(rawLogoPath)) {
                logoPath = rawLogoPath;
            }
        }
        // Unlike logo_path and background_path, the mark path also rejects the literal text
        // "null".
        String logoMarkPath = null;
        if (branding != null) {
            String rawLogoMarkPath = getString(branding, "logo_mark_path");
            if (rawLogoMarkPath != null && !StringsKt.isBlank(rawLogoMarkPath) && !rawLogoMarkPath.equals("null")) {
                logoMarkPath = rawLogoMarkPath;
            }
        }
        String backgroundPath = null;
        if (branding != null) {
            String rawBackgroundPath = getString(branding, "background_path");
            if (rawBackgroundPath != null && !StringsKt.isBlank(rawBackgroundPath)) {
                backgroundPath = rawBackgroundPath;
            }
        }
        // Only the exact values "small", "medium" and "large" are accepted, so "Large" or a
        // missing value gives "small".
        String welcomeLogoSize = "small";
        if (branding != null) {
            String rawWelcomeLogoSize = getString(branding, "welcome_logo_size");
            if (rawWelcomeLogoSize != null && CollectionsKt.listOf("small", "medium", "large").contains(rawWelcomeLogoSize)) {
                welcomeLogoSize = rawWelcomeLogoSize;
            }
        }
        // Welcome music and its URL are only kept as a pair: a known style together with an https URL.
        String welcomeMusic = null;
        if (branding != null) {
            String rawWelcomeMusic = getString(branding, "welcome_music");
            if (rawWelcomeMusic != null && IpmConfig.welcomeMusicStyles.isValid(rawWelcomeMusic)) {
                String pairedUrl = getString(branding, "welcome_music_url");
                if (pairedUrl != null && StringsKt.startsWith(pairedUrl, "https://", false)) {
                    welcomeMusic = rawWelcomeMusic;
                }
            }
        }
        String welcomeMusicUrl = null;
        if (branding != null) {
            String rawWelcomeMusicUrl = getString(branding, "welcome_music_url");
            if (rawWelcomeMusicUrl != null && StringsKt.startsWith(rawWelcomeMusicUrl, "https://", false)) {
                String pairedMusic = getString(branding, "welcome_music");
                if (pairedMusic != null && IpmConfig.welcomeMusicStyles.isValid(pairedMusic)) {
                    welcomeMusicUrl = rawWelcomeMusicUrl;
                }
            }
        }

        // Room id and number are stored as given, and may be null when the room section is
        // missing.
        String roomId = room != null ? getString(room, "id") : null;
        String roomNumber = room != null ? getString(room, "number") : null;

        // group_kind must be exactly "building" or "unit"; anything else becomes null.
        String groupKind = null;
        if (room != null) {
            String rawGroupKind = getString(room, "group_kind");
            if (rawGroupKind != null && (rawGroupKind.equals("building") || rawGroupKind.equals("unit"))) {
                groupKind = rawGroupKind;
            }
        }

        // Group name and floor are stored as text when non-blank and not the literal "null".
        String groupName = null;
        if (room != null) {
            String rawGroupName = getString(room, "group_name");
            if (rawGroupName != null && !StringsKt.isBlank(rawGroupName) && !rawGroupName.equals("null")) {
                groupName = rawGroupName;
            }
        }

        String floor = null;
        if (room != null) {
            String rawFloor = getString(room, "floor");
            if (rawFloor != null && !StringsKt.isBlank(rawFloor) && !rawFloor.equals("null")) {
                floor = rawFloor;
            }
        }

        // Only the exact value "development" is kept; anything else, including a missing value,
        // gives "hotel".
        String layoutTypeRaw = getString(root, "layout_type");
        String layoutType = layoutTypeRaw != null && layoutTypeRaw.equals("development") ? layoutTypeRaw : null;
        if (layoutType == null) {
            layoutType = "hotel";
        }

        // Stay info exists only when the stay object has an id, and a blank id still counts. A
        // blank guest name becomes null. language and check_out are kept as raw text, so check_out
        // does not go through parseTimestamp.
        StayInfo stayInfo = null;
        String stayId = stay != null ? getString(stay, "id") : null;
        if (stayId != null) {
            String guestNameRaw = getString(stay, "guest_name");
            String guestName = guestNameRaw == null || StringsKt.isBlank(guestNameRaw) ? null : guestNameRaw;
            String language = getString(stay, "language");
            String checkOut = getString(stay, "check_out");
            stayInfo = new StayInfo(stayId, guestName, language, checkOut);
        }

        // The group is trimmed, rejected when empty or the literal "null", and cut to its first 40
        // characters.
        String channelsGroup = null;
        if (property != null) {
            String rawChannelsGroup = getString(property, "hotel_channels_group");
            if (rawChannelsGroup != null) {
                String trimmed = StringsKt.trim((CharSequence) rawChannelsGroup).toString();
                if (trimmed.length() > 0 && !trimmed.equals("null")) {
                    channelsGroup = StringsKt.take(trimmed, 40);
                }
            }
        }

        // Only the case-sensitive "pbkdf2:" prefix is checked; the rest of the string is stored
        // verbatim. Without the prefix the hash is null.
        String staffPinHash = null;
        if (property != null) {
            String pinHashRaw = getString(property, "staff_pin_hash");
            if (pinHashRaw != null && StringsKt.startsWith(pinHashRaw, "pbkdf2:", false)) {
                staffPinHash = pinHashRaw;
            }
        }

        // playlists stays null, not empty, when the key is missing or not an array. An array with
        // no valid entries gives an empty list.
        List<Playlist> playlists = null;
        JsonArray playlistsArray = root.get("playlists") instanceof JsonArray ? (JsonArray) root.get("playlists") : null;
        if (playlistsArray != null) {
            List<Playlist> parsedPlaylists = new ArrayList<>();
            for (JsonElement entry : playlistsArray) {
                JsonObject entryObj = entry instanceof JsonObject ? (JsonObject) entry : null;
                Playlist playlist = null;
                if (entryObj != null) {
                    String idRaw = getString(entryObj, "id");
                    if (idRaw != null) {
                        String id = StringsKt.isBlank(idRaw) ? null : idRaw;
                        if (id != null) {
                            String urlRaw = getString(entryObj, "url");
                            if (urlRaw != null) {
                                String url = StringsKt.trim((CharSequence) urlRaw).toString();
                                if (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false)) {
                                    String typeRaw = getString(entryObj, "type");
                                    if (typeRaw != null) {
                                        String type = typeRaw.toLowerCase(Locale.ROOT);
                                        if (type.equals("m3u") || type.equals("xtream")) {
                                            String nameRaw = getString(entryObj, "name");
                                            String name = nameRaw == null || StringsKt.isBlank(nameRaw) ? null : nameRaw;
                                            // A missing or blank name falls back to the first
                                            // eight characters of the id. For example, id
                                            // "abcdef123456" gives "abcdef12".
                                            String resolvedName = name == null ? StringsKt.take(id, 8) : name;
                                            String usernameRaw = getString(entryObj, "username");
                                            // Only an empty username or password becomes null;
                                            // whitespace-only values are kept unchanged.
                                            String username = usernameRaw == null || usernameRaw.length() == 0 ? null : usernameRaw;
                                            String passwordRaw = getString(entryObj, "password");
                                            String password = passwordRaw == null || passwordRaw.length() == 0 ? null : passwordRaw;
                                            String epgUrlRaw = getString(entryObj, "epg_url");
                                            String epgUrl = null;
                                            if (epgUrlRaw != null) {
                                                // The EPG URL is trimmed and dropped when blank, but
                                                // its scheme is not checked.
                                                String trimmed = StringsKt.trim((CharSequence) epgUrlRaw).toString();
                                                if (!StringsKt.isBlank(trimmed)) {
                                                    epgUrl = trimmed;
                                                }
                                            }
                                            String positionRaw = getString(entryObj, "position");
                                            int position = 0;
                                            if (positionRaw != null) {
                                                Integer parsedPosition = StringsKt.toIntOrNull(positionRaw);
                                                if (parsedPosition != null) {
                                                    position = parsedPosition;
                                                }
                                            }
                                            playlist = new Playlist(
                                                    id,
                                                    resolvedName,
                                                    type,
                                                    url,
                                                    username,
                                                    password,
                                                    epgUrl,
                                                    position
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (playlist != null) {
                    parsedPlaylists.add(playlist);
                }
            }
            // Sorts by position with ties in input order. Duplicate ids are not removed here,
            // unlike channels and popups.
            playlists = CollectionsKt.sortedWith(
                    parsedPlaylists,
                    ComparisonsKt.<Playlist>compareBy(Playlist::getPosition)
            );
        }

        // Only welcome is on by default. Each flag changes only on the exact text "true" or
        // "false" or the matching JSON boolean, so "yes" leaves the default.
        JsonObject menuObj = getObject(root, "menu");
        boolean menuWelcome = true;
        boolean menuAmenities = false;
        boolean menuEvents = false;
        boolean menuBilling = false;
        boolean menuCustom = false;
        if (menuObj != null) {
            String welcomeRaw = getString(menuObj, "welcome");
            Boolean welcomeFlag = welcomeRaw != null ? StringsKt.toBooleanStrictOrNull(welcomeRaw) : null;
            if (welcomeFlag != null) {
                menuWelcome = welcomeFlag;
            }
            String amenitiesRaw = getString(menuObj, "amenities");
            Boolean amenitiesFlag = amenitiesRaw != null ? StringsKt.toBooleanStrictOrNull(amenitiesRaw) : null;
            if (amenitiesFlag != null) {
                menuAmenities = amenitiesFlag;
            }
            String eventsRaw = getString(menuObj, "events");
            Boolean eventsFlag = eventsRaw != null ? StringsKt.toBooleanStrictOrNull(eventsRaw) : null;
            if (eventsFlag != null) {
                menuEvents = eventsFlag;
            }
            String billingRaw = getString(menuObj, "billing");
            Boolean billingFlag = billingRaw != null ? StringsKt.toBooleanStrictOrNull(billingRaw) : null;
            if (billingFlag != null) {
                menuBilling = billingFlag;
            }
            String customRaw = getString(menuObj, "custom");
            Boolean customFlag = customRaw != null ? StringsKt.toBooleanStrictOrNull(customRaw) : null;
            if (customFlag != null) {
                menuCustom = customFlag;
            }
        }
        MenuFlags menuFlags = new MenuFlags(menuWelcome, menuAmenities, menuEvents, menuBilling, menuCustom);

        // The top-level amenity and event lists use the same parsers as custom menus.
        List<Amenity> amenities = parseArticles(root.get("amenities"));
        List<Event> events = parseEvents(root.get("events"));

        // billing is null when the root has no billing object. An object with no valid items still
        // gives a Billing with an empty item list.
        Billing billing = null;
        JsonObject billingObj = getObject(root, "billing");
        if (billingObj != null) {
            List<FolioItem> folioItems = null;
            JsonArray folioArray = billingObj.get("items") instanceof JsonArray ? (JsonArray) billingObj.get("items") : null;
            if (folioArray != null) {
                List<FolioItem> parsedFolioItems = new ArrayList<>();
                for (JsonElement entry : folioArray) {
                    JsonObject entryObj = entry instanceof JsonObject ? (JsonObject) entry : null;
                    FolioItem folioItem = null;
                    if (entryObj != null) {
                        // A folio item needs an id, a parseable posted_at and an amount that
                        // parses as a double. The description defaults to an empty string.
                        String id = getString(entryObj, "id");
                        if (id != null) {
                            String postedRaw = getString(entryObj, "posted_at");
                            if (postedRaw != null) {
                                Long postedAt = parseTimestamp(postedRaw);
                                if (postedAt != null) {
                                    String descriptionRaw = getString(entryObj, "description");
                                    String description = descriptionRaw != null ? descriptionRaw : "";
                                    String amountRaw = getString(entryObj, "amount");
                                    Double amount = amountRaw != null ? StringsKt.toDoubleOrNull(amountRaw) : null;
                                    if (amount != null) {
                                        List<FolioDetail> details = null;
                                        JsonArray detailsArray = entryObj.get("details") instanceof JsonArray
                                                ? (JsonArray) entryObj.get("details")
                                                : null;
                                        if (detailsArray != null) {
                                            List<FolioDetail> parsedDetails = new ArrayList<>();
                                            for (JsonElement detailEntry : detailsArray) {
                                                JsonObject detailObj = detailEntry instanceof JsonObject ? (JsonObject) detailEntry : null;
                                                FolioDetail detail = null;
                                                if (detailObj != null) {
                                                    String labelRaw = getString(detailObj, "label");
                                                    if (labelRaw != null) {
                                                        // A detail line needs a label that is non-empty
                                                        // after trimming; the label is cut to 200
                                                        // characters. A qty or amount that is infinite, NaN
                                                        // or unparseable becomes null, but the line is still
                                                        // kept.
                                                        String label = StringsKt.trim((CharSequence) labelRaw).toString();
                                                        if (label.length() > 0) {
                                                            String qtyRaw = getString(detailObj, "qty");
                                                            Double qty = qtyRaw != null ? StringsKt.toDoubleOrNull(qtyRaw) : null;
                                                            String detailAmountRaw = getString(detailObj, "amount");
                                                            Double detailAmount = detailAmountRaw != null ? StringsKt.toDoubleOrNull(detailAmountRaw) : null;
                                                            detail = new FolioDetail(
                                                                    StringsKt.take(label, 200),
                                                                    qty != null && !Double.isInfinite(qty) && !Double.isNaN(qty) ? qty : null,
                                                                    detailAmount != null && !Double.isInfinite(detailAmount) && !Double.isNaN(detailAmount) ? detailAmount : null
                                                            );
                                                        }
                                                    }
                                                }
                                                if (detail != null) {
                                                    parsedDetails.add(detail);
                                                }
                                            }
                                            details = parsedDetails;
                                        }
                                        if (details == null) {
                                            details = CollectionsKt.emptyList();
                                        }
                                        folioItem = new FolioItem(id, postedAt, description, amount, details);
                                    }
                                }
                            }
                        }
                    }
                    if (folioItem != null) {
                        parsedFolioItems.add(folioItem);
                    }
                }
                folioItems = parsedFolioItems;
            }
            if (folioItems == null) {
                folioItems = CollectionsKt.emptyList();
            }

            String currency = getString(billingObj, "currency");
            if (currency != null) {
                // The currency must be exactly three uppercase ASCII letters, so "usd" or "EURO"
                // fall back to "USD".
                Pattern currencyPattern = Pattern.compile("^[A-Z]{3}$");
                currency = currencyPattern.matcher(currency).matches() ? currency : null;
            }
            if (currency == null) {
                currency = "USD";
            }

            // An explicit total that parses as a double wins. Otherwise the total is the sum of
            // the kept item amounts; for example, items of 10.5 and 4.5 with no "total" give 15.0.
            String totalRaw = getString(billingObj, "total");
            Double totalFromField = totalRaw != null ? StringsKt.toDoubleOrNull(totalRaw) : null;
            double total = totalFromField != null ? totalFromField.doubleValue() : 0.0d;
            if (totalFromField == null) {
                double sum = 0.0d;
                for (FolioItem item : folioItems) {
                    sum += item.amount;
                }
                total = sum;
            }

            billing = new Billing(currency, folioItems, total);
        }
        // phase_id follows the same rule as the group name: non-blank and not the literal "null".
        String phaseId = null;
        if (room != null) {
            String rawPhaseId = getString(room, "phase_id");
            if (rawPhaseId != null && !StringsKt.isBlank(rawPhaseId) && !rawPhaseId.equals("null")) {
                phaseId = rawPhaseId;
            }
        }
        // True only when start_mode matched a StartMode key, not when the mode came from the
        // default above.
        boolean startModeWasExplicit = explicitStartMode != null;
        String startReturnPromptRaw = getString(root, "start_return_prompt");
        // The return prompt is on only for an exact "true" or JSON true; anything else is false.
        boolean startReturnPrompt = startReturnPromptRaw != null && Boolean.TRUE.equals(StringsKt.toBooleanStrictOrNull(startReturnPromptRaw));
        // Popups are validated, deduplicated and sorted in parsePopups.
        List<Popup> popups = parsePopups(root.get("popups"));

        // Latitude must be finite and within -90..90, so "91" or "abc" give null. Longitude below
        // uses -180..180.
        Double latitude = null;
        if (property != null) {
            String rawLatitude = getString(property, "latitude");
            if (rawLatitude != null) {
                Double parsedLatitude = StringsKt.toDoubleOrNull(rawLatitude);
                if (parsedLatitude != null && !Double.isInfinite(parsedLatitude) && !Double.isNaN(parsedLatitude)
                        && -90.0d <= parsedLatitude && parsedLatitude <= 90.0d) {
                    latitude = parsedLatitude;
                }
            }
        }

        Double longitude = null;
        if (property != null) {
            String rawLongitude = getString(property, "longitude");
            if (rawLongitude != null) {
                Double parsedLongitude = StringsKt.toDoubleOrNull(rawLongitude);
                if (parsedLongitude != null && !Double.isInfinite(parsedLongitude) && !Double.isNaN(parsedLongitude)
                        && -180.0d <= parsedLongitude && parsedLongitude <= 180.0d) {
                    longitude = parsedLongitude;
                }
            }
        }

        // Weather defaults to on and is turned off only by an exact "false".
        boolean weatherEnabled = true;
        if (property != null) {
            String weatherEnabledRaw = getString(property, "weather_enabled");
            if (weatherEnabledRaw != null) {
                Boolean parsedWeather = StringsKt.toBooleanStrictOrNull(weatherEnabledRaw);
                if (parsedWeather != null) {
                    weatherEnabled = parsedWeather;
                }
            }
        }

        // The unit is lowercased before the check, so "C" gives "c". Anything other than c or f,
        // including "celsius", gives "auto".
        String temperatureUnit = "auto";
        if (property != null) {
            String temperatureUnitRaw = getString(property, "temperature_unit");
            if (temperatureUnitRaw != null) {
                String unit = temperatureUnitRaw.toLowerCase(Locale.ROOT);
                temperatureUnit = unit.equals("c") || unit.equals("f") ? unit : "auto";
            }
        }

        // Each layout key's raw text, or null when the layouts object is missing, is handed to
        // ItemRef.Companion.findLayout.
        JsonObject layoutsObj = getObject(root, "layouts");
        Layouts layouts = new Layouts(
                ItemRef.Companion.findLayout(layoutsObj != null ? getString(layoutsObj, "amenities") : null),
                ItemRef.Companion.findLayout(layoutsObj != null ? getString(layoutsObj, "events") : null),
                ItemRef.Companion.findLayout(layoutsObj != null ? getString(layoutsObj, "custom") : null)
        );
        WhiteLabelConfig whiteLabel = null;
        JsonObject whiteLabelObj = getObject(root, "white_label");
        if (whiteLabelObj != null) {
            String activeRaw = getString(whiteLabelObj, "active");
            boolean active = activeRaw != null && Boolean.TRUE.equals(StringsKt.toBooleanStrictOrNull(activeRaw));

            String rawAppName = getString(whiteLabelObj, "app_name");
            String appName = null;
            if (rawAppName != null) {
                String trimmed = StringsKt.trim((CharSequence) rawAppName).toString();
                appName = trimmed.length() > 0 ? trimmed : null;
            }

            String channelUrl = null;
            String rawChannelUrl = getString(whiteLabelObj, "channel_url");
            if (rawChannelUrl != null) {
                String trimmed = StringsKt.trim((CharSequence) rawChannelUrl).toString();
                channelUrl = StringsKt.startsWith(trimmed, "https://", false) || StringsKt.startsWith(trimmed, "http://", false) ? trimmed : null;
            }

            if (active && appName != null && channelUrl != null) {
                // Among the optional white-label fields, slug defaults to an empty string, a blank
                // apk_url or version_name becomes null, and a non-integer version_code gives null.
                String slug = getString(whiteLabelObj, "slug");
                if (slug == null) {
                    slug = "";
                }

                String apkUrl = getString(whiteLabelObj, "apk_url");
                if (apkUrl != null && StringsKt.isBlank(apkUrl)) {
                    apkUrl = null;
                }

                String versionCodeRaw = getString(whiteLabelObj, "version_code");
                Integer versionCode = versionCodeRaw != null ? StringsKt.toIntOrNull(versionCodeRaw) : null;

                String versionName = getString(whiteLabelObj, "version_name");
                if (versionName != null && StringsKt.isBlank(versionName)) {
                    versionName = null;
                }

                String downloadCodeRaw = getString(whiteLabelObj, "download_code");
                Integer downloadCode = downloadCodeRaw != null ? StringsKt.toIntOrNull(downloadCodeRaw) : null;
                // The download code is kept only as a four-digit integer from 1000 to 9999, so
                // "999" or "10000" give null.
                if (downloadCode == null || downloadCode < 1000 || downloadCode > 9999) {
                    downloadCode = null;
                }

                // The app name, already trimmed, is cut to 30 characters.
                whiteLabel = new WhiteLabelConfig(StringsKt.take(appName, 30), slug, channelUrl, apkUrl, versionCode, versionName, downloadCode);
            }
        }

        // The single "custom" menu is parsed whenever its object exists, regardless of the custom
        // menu flag, and uses the layouts object's "custom" entry.
        JsonObject customRoot = getObject(root, "custom");
        Custom customMenu = null;
        if (customRoot != null) {
            JsonObject customLayouts = getObject(root, "layouts");
            customMenu = parseMenu(customRoot, ItemRef.Companion.findLayout(customLayouts != null ? getString(customLayouts, "custom") : null));
        }

        // When "custom_menus" is an array, it alone supplies the menu list; entries need a
        // non-blank id.
        JsonArray customMenusArray = root.get("custom_menus") instanceof JsonArray ? (JsonArray) root.get("custom_menus") : null;
        List<Custom> customMenus;
        if (customMenusArray != null) {
            List<Custom> parsedCustomMenus = new ArrayList<>();
            for (JsonElement entry : customMenusArray) {
                JsonObject entryObj = entry instanceof JsonObject ? (JsonObject) entry : null;
                Custom item = null;
                if (entryObj != null) {
                    String menuIdRaw = getString(entryObj, "id");
                    if (menuIdRaw != null) {
                        String menuId = StringsKt.isBlank(menuIdRaw) ? null : menuIdRaw;
                        if (menuId != null) {
                            // Each listed menu uses its own "layout" key rather than the root's
                            // layouts object, and Custom.withId combines the parsed menu with the
                            // entry's id.
                            item = Custom.withId(parseMenu(entryObj, ItemRef.Companion.findLayout(getString(entryObj, "layout"))), menuId);
                        }
                    }
                }
                if (item != null) {
                    parsedCustomMenus.add(item);
                }
            }
            customMenus = parsedCustomMenus;
        } else {
            // Without a menu list, the single custom menu is shown only when the menu flag enables it.
            Custom fallback = null;
            if (menuCustom && customRoot != null) {
                JsonObject fallbackLayouts = getObject(root, "layouts");
                fallback = parseMenu(customRoot, ItemRef.Companion.findLayout(fallbackLayouts != null ? getString(fallbackLayouts, "custom") : null));
            }
            // listOfNotNull gives either an empty list or a list holding the one fallback menu.
            customMenus = CollectionsKt.listOfNotNull(fallback);
        }

        // Menu order keeps each primitive's text in input order, skipping JSON nulls and nested
        // values; it is not checked against known menu names.
        JsonArray menuOrderArray = root.get("menu_order") instanceof JsonArray ? (JsonArray) root.get("menu_order") : null;
        List<String> menuOrder = null;
        if (menuOrderArray != null) {
            menuOrder = new ArrayList<>();
            for (JsonElement element : menuOrderArray) {
                JsonPrimitive item = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
                String value = item != null ? JsonElementKt.getContentOrNull(item) : null;
                if (value != null) {
                    menuOrder.add(value);
                }
            }
        }
        if (menuOrder == null) {
            menuOrder = CollectionsKt.emptyList();
        }

        return new IpmConfig(
                configVersion,
                propertyName,
                timezone,
                languages,
                receptionPhone,
                receptionLabel,
                wifiSsid,
                wifiPassword,
                welcomeMessage,
                hotelChannelNumber,
                startOnHotelChannel,
                displayName,
                primaryColor,
                logoPath,
                logoMarkPath,
                backgroundPath,
                welcomeLogoSize,
                welcomeMusic,
                welcomeMusicUrl,
                roomId,
                roomNumber,
                groupKind,
                groupName,
                floor,
                layoutType,
                stayInfo,
                legacyChannelItems,
                hotelChannels,
                startChannelId,
                channelsGroup,
                staffPinHash,
                playlists,
                menuFlags,
                amenities,
                events,
                billing,
                phaseId,
                startMode,
                startModeWasExplicit,
                startReturnPrompt,
                popups,
                latitude,
                longitude,
                weatherEnabled,
                temperatureUnit,
                layouts,
                customMenu,
                customMenus,
                menuOrder,
                whiteLabel
        );
    }

    /**
     * Returns the nested object under key, or null when the key is missing or holds any other JSON
     * type.
     */
    public static JsonObject getObject(JsonObject obj, String key) {
        JsonElement value = obj.get(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    // Parses "yyyy-MM-dd HH:mm:ss" or ISO-8601 timestamps with optional milliseconds and UTC offset;
    // returns null when the text cannot be parsed.
    public static Long parseTimestamp(String value) {
        // The timestamp is read as UTC from its first 19 characters after a space separator is
        // turned into 'T'. Text shorter than 19 characters makes substring throw, and the catch
        // below returns null.
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date base = format.parse(value.replace(' ', 'T').substring(0, 19));
            long millis = base.getTime();
            // The fraction is read only directly after the seconds, and at most three digits are
            // used. For example, ".5" is padded to "500" and adds 500 ms, while ".123456" adds 123
            // ms.
            MatchResult fractional = new Regex("^\\.(\\d{1,3})").find(value.substring(19), 0);
            if (fractional != null) {
                String digits = fractional.getGroupValues().get(1);
                if (digits != null) {
                    String paddedFraction = StringsKt.padEnd(digits, 3, '0');
                    millis += Long.parseLong(paddedFraction);
                }
            }
            long offsetMillis = 0L;
            // The offset must end the string, with an optional colon. "+02:00" gives sign 1 and
            // 2*60+0 = 120 minutes, or 7,200,000 ms; "-05:30" gives -19,800,000 ms. A "Z" suffix
            // matches nothing, so the offset stays 0.
            MatchResult offset = new Regex("([+-])(\\d{2}):?(\\d{2})$").find(value, 0);
            if (offset != null) {
                List<String> groups = offset.getGroupValues();
                int sign = "-".equals(groups.get(1)) ? -1 : 1;
                offsetMillis = (Integer.parseInt(groups.get(2)) * 60 + Integer.parseInt(groups.get(3))) * sign * 60000L;
            }
            // Subtracting the offset turns local wall time into UTC: for "+02:00" two hours are
            // removed, and for a negative offset time is added.
            return millis - offsetMillis;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Each popup needs a non-blank id, a title that is non-empty after trimming, and parseable
     * start and end times with the end strictly after the start. Other fields have defaults.
     */
    public static List<Popup> parsePopups(JsonElement element) {
        JsonArray arr = element instanceof JsonArray ? (JsonArray) element : null;
        List<Popup> result = arr == null ? null : new ArrayList<>();

        if (arr != null) {
            for (JsonElement entry : arr) {
                JsonObject obj = entry instanceof JsonObject ? (JsonObject) entry : null;
                Popup parsed = null;

                if (obj != null) {
                    String id = getString(obj, "id");
                    if (id != null && !StringsKt.isBlank(id)) {
                        String titleRaw = getString(obj, "title");
                        String title = titleRaw != null ? StringsKt.trim((CharSequence) titleRaw).toString() : null;
                        if (title != null && title.length() > 0) {
                            String startsRaw = getString(obj, "starts_at");
                            Long startsAt = startsRaw == null ? null : parseTimestamp(startsRaw);
                            if (startsAt != null) {
                                String endsRaw = getString(obj, "ends_at");
                                Long endsAt = endsRaw == null ? null : parseTimestamp(endsRaw);
                                if (endsAt != null && endsAt > startsAt) {
                                    String displaySecondsRaw = getString(obj, "display_seconds");
                                    Integer parsedSeconds = displaySecondsRaw == null ? null : StringsKt.toIntOrNull(displaySecondsRaw);
                                    // The display time is clamped to 5..3600 seconds, so "2" gives
                                    // 5 and "7200" gives 3600. A missing or non-integer value
                                    // stays null, meaning no automatic timeout.
                                    Integer displaySeconds = parsedSeconds == null ? null : (Integer) RangesKt.coerceIn((int) parsedSeconds, 5, 3600);
                                    String linkKindRaw = getString(obj, "link_kind");
                                    String linkKind = linkKindRaw != null && (linkKindRaw.equals("amenity") || linkKindRaw.equals("event")) ? linkKindRaw : null;
                                    String linkIdRaw = getString(obj, "link_id");
                                    // Unlike in parseVideos, link_id is not trimmed here; it is
                                    // only rejected when blank or the literal "null".
                                    String linkId = linkIdRaw != null && !StringsKt.isBlank(linkIdRaw) && !linkIdRaw.equals("null") ? linkIdRaw : null;
                                    String bodyRaw = getString(obj, "body");
                                    String imagePath = getString(obj, "image_path");
                                    String sizeRaw = getString(obj, "size");
                                    PopupSize size = null;
                                    // Size and position must equal an enum key exactly; an unknown
                                    // value falls back to MEDIUM and CENTER below.
                                    for (PopupSize candidate : PopupSize.getEntries()) {
                                        if (candidate.key.equals(sizeRaw)) {
                                            size = candidate;
                                            break;
                                        }
                                    }
                                    String positionRaw = getString(obj, "position");
                                    PopupPosition position = null;
                                    for (PopupPosition candidate : PopupPosition.getEntries()) {
                                        if (candidate.key.equals(positionRaw)) {
                                            position = candidate;
                                            break;
                                        }
                                    }
                                    String dismissibleRaw = getString(obj, "dismissible");
                                    String updatedRaw = getString(obj, "updated_at");
                                    boolean dismissibleFlag = true;
                                    if (dismissibleRaw != null) {
                                        Boolean parsedFlag = StringsKt.toBooleanStrictOrNull(dismissibleRaw);
                                        if (parsedFlag != null) {
                                            dismissibleFlag = parsedFlag;
                                        }
                                    }
                                    // A popup without a display time must stay dismissible.
                                    boolean dismissible = dismissibleFlag || displaySeconds == null;
                                    // The title is cut to 80 characters and the body to 1000, with
                                    // a missing body becoming an empty string. The link kind and
                                    // id are kept only as a pair, as in parseVideos.
                                    parsed = new Popup(
                                            id,
                                            StringsKt.take(title, 80),
                                            StringsKt.take(bodyRaw == null ? "" : bodyRaw, 1000),
                                            imagePath == null || StringsKt.isBlank(imagePath) || imagePath.equals("null") ? null : imagePath,
                                            size != null ? size : PopupSize.MEDIUM,
                                            position != null ? position : PopupPosition.CENTER,
                                            startsAt.longValue(),
                                            endsAt.longValue(),
                                            displaySeconds,
                                            dismissible,
                                            linkId != null ? linkKind : null,
                                            linkKind != null ? linkId : null,
                                            updatedRaw == null ? "" : updatedRaw,
                                            parseAction(obj.get("action"))
                                    );
                                }
                            }
                        }
                    }
                }

                if (parsed != null && result != null) {
                    result.add(parsed);
                }
            }
        }

        // Duplicate ids are removed before sorting, keeping the first in input order, and the
        // result is sorted by start time, with ties kept in input order.
        if (result != null) {
            HashSet<String> seenIds = new HashSet<>();
            List<Popup> unique = new ArrayList<>();
            for (Popup popup : result) {
                if (seenIds.add(popup.id)) {
                    unique.add(popup);
                }
            }
            return CollectionsKt.sortedWith(
                    unique,
                    ComparisonsKt.<Popup>compareBy(p -> p.startsAt)
            );
        } else {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Returns the content of a primitive value, so numbers and booleans come back as their text,
     * for example 42 as "42". A missing key, JSON null, array or object gives null. JsonNull is
     * itself a JsonPrimitive in kotlinx, which is why it is checked separately.
     */
    public static String getString(JsonObject obj, String key) {
        JsonPrimitive primitive = null;
        JsonElement value = obj.get(key);
        if (value instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) value;
        }
        if (primitive != null) {
            if (primitive instanceof JsonNull) {
                primitive = null;
            }
            if (primitive != null) {
                return JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(primitive));
            }
        }
        return null;
    }

    /**
     * Reads a nested object into a map with lowercased keys and trimmed values, dropping values
     * that are empty after trimming, JSON null or not primitive. For example, {"EN":" Pool
     * ","fr":""} becomes {"en":"Pool"}. A missing key or non-object gives an empty map, and on a
     * key collision after lowercasing the later entry wins.
     */
    public static Map<String, String> getStringMap(JsonObject obj, String key) {
        Map<String, String> result = null;
        JsonElement value = obj.get(key);
        JsonObject nested = value instanceof JsonObject ? (JsonObject) value : null;
        if (nested != null) {
            List<Pair<String, String>> entries = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : nested.entrySet()) {
                String entryKey = entry.getKey();
                JsonElement rawValue = entry.getValue();
                JsonPrimitive primitive = null;
                if (rawValue instanceof JsonPrimitive) {
                    primitive = (JsonPrimitive) rawValue;
                }
                if (primitive != null) {
                    if (primitive instanceof JsonNull) {
                        primitive = null;
                    }
                    if (primitive != null) {
                        String text = JsonElementKt.getContentOrNull(primitive);
                        if (text != null) {
                            String trimmed = StringsKt.trim((CharSequence) text).toString();
                            String normalized = trimmed.length() > 0 ? trimmed : null;
                            if (normalized != null) {
                                entries.add(new Pair<>(entryKey.toLowerCase(Locale.ROOT), normalized));
                            }
                        }
                    }
                }
            }
            result = MapsKt.toMap(entries);
        }
        return result == null ? MapsKt.emptyMap() : result;
    }
}
