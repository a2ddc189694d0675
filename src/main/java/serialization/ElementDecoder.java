package serialization;

import descriptors.ValueSource;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

/**
 * Reads one element of a structure at a time. Each call names the descriptor and the element
 * index. Some methods take a SerialDescriptor and others a ValueSource, so callers must pass the
 * matching type.
 */
public interface ElementDecoder {
    long decodeLongElement(SerialDescriptor descriptor, int index);

    float decodeFloatElement(ValueSource descriptor, int index);

    void endStructure(SerialDescriptor descriptor);

    short decodeShortElement(ValueSource descriptor, int index);

    boolean decodeBooleanElement(ValueSource descriptor, int index);

    double decodeDoubleElement(ValueSource descriptor, int index);

    Object decodeSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    byte decodeByteElement(ValueSource descriptor, int index);

    char decodeCharElement(ValueSource descriptor, int index);

    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, KSerializer deserializer, Object previousValue);

    String decodeStringElement(SerialDescriptor descriptor, int index);

    int decodeIntElement(SerialDescriptor descriptor, int index);

    Decoder decodeInlineElement(ValueSource descriptor, int index);

    /**
     * Gives the index of the next element to read. It is called before each per-element read.
     */
    int decodeElementIndex(SerialDescriptor descriptor);
}
