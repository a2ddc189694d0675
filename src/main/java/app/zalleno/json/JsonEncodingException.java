/*
 * Exception type for failures while writing JSON, carrying only a message.
 */
package app.zalleno.json;

import kotlinx.serialization.SerializationException;

public final class JsonEncodingException extends SerializationException {
    public JsonEncodingException(String message) {
        super(message);
    }
}
