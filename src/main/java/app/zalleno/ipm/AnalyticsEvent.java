/*
 * Holds one analytics record as immutable fields and turns it into a JSON object for sending.
 * toPayload writes snake_case keys and formats the epoch-millisecond timestamp as a UTC ISO-8601
 * string. It sends target_id and duration_s as explicit JSON null when they are missing, but
 * leaves item_id out entirely when it is null. equals, hashCode and toString cover all seven
 * fields, so two events built from the same values compare equal and hash alike.
 */
package app.zalleno.ipm;

import kotlinx.serialization.json.JsonElementBuildersKt;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.jvm.internal.Intrinsics;
import app.util.RuntimeHelpers;

public final class AnalyticsEvent {
    public static final JsonStrings Companion = new JsonStrings();
    public final String clientEventId;
    public final Integer durationS;
    public final String itemId;
    public final long occurredAt;
    public final String targetId;
    public final String targetKind;
    public final String type;

    public AnalyticsEvent(String type, String targetKind, String targetId, long occurredAt, Integer durationS, String clientEventId, String itemId) {
        // targetKind is the only parameter checked for null here; the other fields are stored as
        // given.
        Intrinsics.checkNotNullParameter(targetKind, "targetKind");
        this.type = type;
        this.targetKind = targetKind;
        this.targetId = targetId;
        this.occurredAt = occurredAt;
        this.durationS = durationS;
        this.clientEventId = clientEventId;
        this.itemId = itemId;
    }

    /**
     * Builds the payload in a fixed key order: type, target_kind, target_id, occurred_at,
     * duration_s, client_event_id, then item_id if present.
     */
    public final JsonObject toPayload() {
        JsonObjectBuilder jsonNode = new JsonObjectBuilder();
        JsonElementBuildersKt.put(jsonNode, "type", this.type);
        JsonElementBuildersKt.put(jsonNode, "target_kind", this.targetKind);
        String targetId = this.targetId;
        JsonPrimitive targetIdValue;
        // target_id is always written: a null id becomes JsonNull, so the key is present with a
        // null value rather than omitted.
        if (targetId == null || (targetIdValue = JsonElementKt.JsonPrimitive(targetId)) == null) {
            targetIdValue = JsonNull.INSTANCE;
        }
        // JsonObjectBuilder.put takes the key first and the value second.
        jsonNode.put("target_id", targetIdValue);
        Companion.getClass();
        // A fresh formatter per call means no SimpleDateFormat instance is shared between threads,
        // and Locale.US keeps the digits ASCII whatever the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The literal 'Z' in the pattern is correct only because the zone is forced to UTC here;
        // occurredAt 0 formats as 1970-01-01T00:00:00.000Z and 1500 as 1970-01-01T00:00:01.500Z.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = dateFormat.format(new Date(this.occurredAt));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        JsonElementBuildersKt.put(jsonNode, "occurred_at", format);
        Integer durationS = this.durationS;
        // Same rule as target_id: a missing duration is sent as duration_s with a null value.
        jsonNode.put("duration_s", durationS != null ? JsonElementKt.JsonPrimitive(durationS) : JsonNull.INSTANCE);
        JsonElementBuildersKt.put(jsonNode, "client_event_id", this.clientEventId);
        String itemId = this.itemId;
        // Unlike target_id and duration_s, item_id is dropped from the payload when null instead
        // of being sent as null.
        if (itemId != null) {
            JsonElementBuildersKt.put(jsonNode, "item_id", itemId);
        }
        return jsonNode.build();
    }

    /**
     * Compares all seven fields and returns at the first difference; nullable ones go through
     * Intrinsics.areEqual, which treats two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
        if (!Intrinsics.areEqual(this.type, analyticsEvent.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetKind, analyticsEvent.targetKind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.targetId, analyticsEvent.targetId)) {
            return false;
        }
        if (this.occurredAt != analyticsEvent.occurredAt) {
            return false;
        }
        if (!Intrinsics.areEqual(this.durationS, analyticsEvent.durationS)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientEventId, analyticsEvent.clientEventId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemId, analyticsEvent.itemId)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with multiplier 31 in the same order equals checks them; a null targetId,
     * durationS or itemId contributes 0.
     */
    public final int hashCode() {
        int withTargetKind = RuntimeHelpers.INSTANCE.hashCombine(this.type.hashCode() * 31, 31, this.targetKind);
        String targetId = this.targetId;
        int targetIdHash = targetId == null ? 0 : targetId.hashCode();
        long occurredAt = this.occurredAt;
        int durationHash = this.durationS == null ? 0 : this.durationS.hashCode();
        // (int)(occurredAt ^ (occurredAt >>> 32)) is the Long.hashCode folding, so occurredAt 1L
        // << 32 contributes 1.
        int withClientEventId = RuntimeHelpers.INSTANCE.hashCombine((((((int) (occurredAt ^ (occurredAt >>> 32))) + ((targetIdHash + withTargetKind) * 31)) * 31) + durationHash) * 31, 31, this.clientEventId);
        String itemId = this.itemId;
        return withClientEventId + (itemId != null ? itemId.hashCode() : 0);
    }

    /**
     * Renders all seven fields as name=value pairs inside AnalyticsEvent(...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnalyticsEvent(type=");
        sb.append(this.type);
        sb.append(", targetKind=");
        sb.append(this.targetKind);
        sb.append(", targetId=");
        sb.append(this.targetId);
        sb.append(", occurredAt=");
        sb.append(this.occurredAt);
        sb.append(", durationS=");
        sb.append(this.durationS);
        sb.append(", clientEventId=");
        sb.append(this.clientEventId);
        sb.append(", itemId=");
        return RuntimeHelpers.INSTANCE.appendTwoStrings(sb, this.itemId, ")");
    }
}
