package app.zalleno.ipm;

import json.JsonMap;
import json.JsonNullValue;
import json.JsonPrimitives;
import json.JsonScalar;

public final class JsonStrings {
    /**
     * Returns null when the key is absent, when the value is not a JsonScalar, or when it is JSON
     * null; otherwise returns the scalar's content.
     */
    public static String optString(JsonMap jsonMap, String key) {
        Object obj = jsonMap.get(key);
        String content = null;
        JsonScalar scalar = obj instanceof JsonScalar ? (JsonScalar) obj : null;
        if (scalar != null) {
            if (scalar instanceof JsonNullValue) {
                scalar = null;
            }
            if (scalar != null) {
                content = JsonPrimitives.contentOrNull(scalar);
            }
        }
        return content;
    }
}
