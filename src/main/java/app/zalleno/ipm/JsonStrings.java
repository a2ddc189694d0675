package app.zalleno.ipm;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonStrings {
    /**
     * Returns null when the key is absent, when the value is not a JsonPrimitive, or when it is JSON
     * null; otherwise returns the scalar's content.
     */
    public static String optString(JsonObject jsonMap, String key) {
        Object obj = jsonMap.get(key);
        String content = null;
        JsonPrimitive scalar = obj instanceof JsonPrimitive ? (JsonPrimitive) obj : null;
        if (scalar != null) {
            if (scalar instanceof JsonNull) {
                scalar = null;
            }
            if (scalar != null) {
                content = JsonElementKt.getContentOrNull(scalar);
            }
        }
        return content;
    }
}
