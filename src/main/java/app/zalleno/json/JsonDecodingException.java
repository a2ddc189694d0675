/*
 * Exception type for failures while reading JSON, carrying only a message.
 */
package app.zalleno.json;

import kotlinx.serialization.SerializationException;

public final class JsonDecodingException extends SerializationException {
    public JsonDecodingException(String message) {
        super(message);
    }
}
