/*
 * Declares the element-by-element reads that a structured decoder offers. There is one typed
 * method for each primitive type and for String. Further methods read nested serializable values,
 * nullable nested values and inline values.
 */
package serialization;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

/**
 * Reads one element of a structure at a time. Each call names the descriptor and the element
 * index.
 */
public interface ElementDecoder {
    long decodeLongElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(SerialDescriptor descriptor, int index);

    void endStructure(SerialDescriptor descriptor);

    short decodeShortElement(SerialDescriptor descriptor, int index);

    boolean decodeBooleanElement(SerialDescriptor descriptor, int index);

    double decodeDoubleElement(SerialDescriptor descriptor, int index);

    /**
     * Nested values are decoded by the supplied deserializer rather than by a typed method, and
     * previousValue is passed along unchanged to the implementation.
     */
    Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    byte decodeByteElement(SerialDescriptor descriptor, int index);

    char decodeCharElement(SerialDescriptor descriptor, int index);

    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    /**
     * Returns a Decoder instead of a value, so the caller reads the inline element's content
     * through it.
     */
    Decoder decodeInlineElement(SerialDescriptor descriptor, int index);

    int decodeElementIndex(SerialDescriptor descriptor);
}
