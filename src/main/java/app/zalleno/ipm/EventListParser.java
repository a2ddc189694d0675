/*
 * Rebuilds a RecentEventBuffer from a JSON array of event objects. Each element is read field by
 * field into an AnalyticsEvent and added in array order, and any element that fails is dropped
 * without stopping the loop.
 */
package app.zalleno.ipm;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/** Companion of {@link RecentEventBuffer}. */
public final class EventListParser {

    /**
     * Builds a buffer from a JSON array of events; elements that are not
     * objects or lack a required field are skipped.
     */
    public static RecentEventBuffer fromJson(EventListParser companion, JsonArray array) {
        // The buffer holds at most 5000 events. When the array has more, its add evicts the
        // oldest, so only the last 5000 accepted elements remain.
        RecentEventBuffer buffer = new RecentEventBuffer(5000);
        for (JsonElement element : array) {
            JsonObject obj;
            if (element instanceof JsonObject) {
                obj = (JsonObject) element;
            } else {
                obj = null;
            }
            if (obj != null) {
                AnalyticsEvent event;
                // type, target_kind, occurred_at and client_event_id are required. A missing one
                // makes checkNotNull throw, and the catch below skips the element. target_id,
                // duration_s and item_id may be absent.
                try {
                    String type = JsonStrings.optString(obj, "type");
                    Intrinsics.checkNotNull(type);
                    String targetKind = JsonStrings.optString(obj, "target_kind");
                    Intrinsics.checkNotNull(targetKind);
                    String targetId = JsonStrings.optString(obj, "target_id");
                    String occurredAtText = JsonStrings.optString(obj, "occurred_at");
                    Intrinsics.checkNotNull(occurredAtText);
                    // An occurred_at that parseTimestamp cannot turn into a value yields null, and
                    // the next check then skips the element.
                    Long parsed = HotelConfigParser.parseTimestamp(occurredAtText);
                    Intrinsics.checkNotNull(parsed);
                    long occurredAt = parsed;
                    String durationText = JsonStrings.optString(obj, "duration_s");
                    // A duration that is present but not an integer, such as "2.5", becomes null
                    // instead of rejecting the event.
                    Integer duration = durationText != null ? StringsKt.toIntOrNull(durationText) : null;
                    String clientEventId = JsonStrings.optString(obj, "client_event_id");
                    Intrinsics.checkNotNull(clientEventId);
                    String itemId = JsonStrings.optString(obj, "item_id");
                    event = new AnalyticsEvent(type, targetKind, targetId, occurredAt, duration, clientEventId, itemId);
                } catch (Throwable e) {
                    event = null;
                }
                if (event != null) {
                    // add ignores an event whose client event id is already held. With duplicates
                    // in the array, the first occurrence wins.
                    buffer.add(event);
                }
            }
        }
        return buffer;
    }
}
