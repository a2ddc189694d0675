package app.zalleno.ipm;

import com.bumptech.glide.JsonBuilderExtensions;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import json.JsonLiteralValue;
import json.JsonMap;
import json.JsonNode;
import json.JsonNullValue;
import json.JsonPrimitives;
import json.JsonScalar;
import runtime.Checks;
import util.DataHelpers;

public final class AnalyticsEvent {
    public static final JsonStrings Companion = new JsonStrings();
    public final String clientEventId;
    public final Integer durationS;
    public final String itemId;
    public final long occurredAt;
    public final String targetId;
    public final String targetKind;
    public final String type;

    /**
     * Only targetKind is null-checked; hashCode also dereferences type, so type must be non-null
     * too.
     */
    public AnalyticsEvent(String type, String targetKind, String targetId, long occurredAt, Integer durationS, String clientEventId, String itemId) {
        Checks.checkParameter(targetKind, "targetKind");
        this.type = type;
        this.targetKind = targetKind;
        this.targetId = targetId;
        this.occurredAt = occurredAt;
        this.durationS = durationS;
        this.clientEventId = clientEventId;
        this.itemId = itemId;
    }

    /**
     * target_id and duration_s are always written, as JSON null when absent, but item_id is left
     * out entirely when null.
     */
    public final JsonMap toPayload() {
        JsonNode jsonNode = new JsonNode();
        JsonBuilderExtensions.putString(jsonNode, "type", this.type);
        JsonBuilderExtensions.putString(jsonNode, "target_kind", this.targetKind);
        String targetId = this.targetId;
        JsonScalar targetIdValue;
        if (targetId == null || (targetIdValue = JsonPrimitives.of(targetId)) == null) {
            targetIdValue = JsonNullValue.INSTANCE;
        }
        // JsonNode.put takes the value first and the key second.
        jsonNode.put(targetIdValue, "target_id");
        Companion.getClass();
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps ASCII digits whatever the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // occurredAt is epoch milliseconds rendered in UTC with a literal Z, so 1500 becomes
        // 1970-01-01T00:00:01.500Z.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = dateFormat.format(new Date(this.occurredAt));
        Checks.checkExpression(format, "format(...)");
        JsonBuilderExtensions.putString(jsonNode, "occurred_at", format);
        Integer durationS = this.durationS;
        jsonNode.put(durationS != null ? new JsonLiteralValue(durationS, false) : JsonNullValue.INSTANCE, "duration_s");
        JsonBuilderExtensions.putString(jsonNode, "client_event_id", this.clientEventId);
        String itemId = this.itemId;
        if (itemId != null) {
            JsonBuilderExtensions.putString(jsonNode, "item_id", itemId);
        }
        return jsonNode.build();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnalyticsEvent)) {
            return false;
        }
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
        if (!Checks.areEqual(this.type, analyticsEvent.type)) {
            return false;
        }
        if (!Checks.areEqual(this.targetKind, analyticsEvent.targetKind)) {
            return false;
        }
        if (!Checks.areEqual(this.targetId, analyticsEvent.targetId)) {
            return false;
        }
        if (this.occurredAt != analyticsEvent.occurredAt) {
            return false;
        }
        if (!Checks.areEqual(this.durationS, analyticsEvent.durationS)) {
            return false;
        }
        if (!Checks.areEqual(this.clientEventId, analyticsEvent.clientEventId)) {
            return false;
        }
        if (!Checks.areEqual(this.itemId, analyticsEvent.itemId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int withTargetKind = DataHelpers.mixHash(this.type.hashCode() * 31, 31, this.targetKind);
        String targetId = this.targetId;
        int targetIdHash = targetId == null ? 0 : targetId.hashCode();
        long occurredAt = this.occurredAt;
        int durationHash = this.durationS == null ? 0 : this.durationS.hashCode();
        // occurredAt is folded as its upper 32 bits xor its lower 32 bits; a null targetId,
        // durationS or itemId counts as 0.
        int withClientEventId = DataHelpers.mixHash((((((int) (occurredAt ^ (occurredAt >>> 32))) + ((targetIdHash + withTargetKind) * 31)) * 31) + durationHash) * 31, 31, this.clientEventId);
        String itemId = this.itemId;
        return withClientEventId + (itemId != null ? itemId.hashCode() : 0);
    }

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
        return DataHelpers.closeWith(sb, this.itemId, ")");
    }
}
