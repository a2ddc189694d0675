/*
 * Models one stream entry read from JSON and converts it with kotlinx.serialization. The
 * descriptor maps snake_case keys such as stream_id and container_extension onto six fields: the
 * id and name are required, and the other four are optional. deserialize gathers each element into
 * a local and sets one bit per element seen. The constructor then checks that both required bits
 * are set and nulls every optional field whose bit is clear. serialize writes the two required
 * elements every time and each optional one under the rule noted there.
 */
package app.zalleno.data.remote;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class XtreamVodStream {

  public static final Companion Companion = new Companion();

  public final long streamId;

  public final String name;

  public final String streamIcon;

  public final String categoryId;

  public final String containerExtension;

  /**
   * Kept as a raw JSON element, so the rating key accepts any JSON shape, numbers and strings
   * alike, without conversion.
   */
  public final JsonElement rating;

  // seen holds one bit per element found while decoding; streamId and name are required
  public XtreamVodStream(
    int seen,
    long streamId,
    String name,
    String streamIcon,
    String categoryId,
    String containerExtension,
    JsonElement rating
  ) {
    // Mask 3 covers bits 0x1 (streamId) and 0x2 (name). Example: seen 0x3F has both bits, so 0x3F
    // & 3 is 3 and construction goes on. Seen 0x3E lacks bit 0x1, gives 2, and the missing-field
    // error is raised for stream_id.
    if (3 != (seen & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
      // If throwMissingFieldException returns, throw null raises a NullPointerException, so an instance is never built
      // without its required fields.
      throw null;
    }
    this.streamId = streamId;
    this.name = name;
    // Bits 0x4, 0x8, 0x10 and 0x20 follow element indexes 2 to 5. A clear bit yields null
    // regardless of the argument passed in.
    if ((seen & 4) == 0) {
      this.streamIcon = null;
    } else {
      this.streamIcon = streamIcon;
    }
    if ((seen & 8) == 0) {
      this.categoryId = null;
    } else {
      this.categoryId = categoryId;
    }
    if ((seen & 0x10) == 0) {
      this.containerExtension = null;
    } else {
      this.containerExtension = containerExtension;
    }
    if ((seen & 0x20) == 0) {
      this.rating = null;
    } else {
      this.rating = rating;
    }
  }

  @Override
  public int hashCode() {
    // The long id is folded to an int by xoring its high and low 32 bits, as Long.hashCode does.
    // Each later field is mixed in with factor 31, and null optional fields add 0. name is used
    // without a null check, relying on the required-field rule above.
    int result = (int) (streamId ^ (streamId >>> 32));
    result = (result * 31) + name.hashCode();
    result = (result * 31) + ((streamIcon == null) ? 0 : streamIcon.hashCode());
    result = (result * 31) + ((categoryId == null) ? 0 : categoryId.hashCode());
    result = (result * 31) + ((containerExtension == null) ? 0 : containerExtension.hashCode());
    result = (result * 31) + ((rating == null) ? 0 : rating.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof XtreamVodStream)) return false;
    XtreamVodStream other = (XtreamVodStream) o;
    // All six fields must match. The reference fields go through Intrinsics.areEqual, which counts
    // two nulls as equal.
    if (streamId != other.streamId) return false;
    if (!Intrinsics.areEqual(name, other.name)) return false;
    if (!Intrinsics.areEqual(streamIcon, other.streamIcon)) return false;
    if (!Intrinsics.areEqual(categoryId, other.categoryId)) return false;
    if (!Intrinsics.areEqual(containerExtension, other.containerExtension)) return false;
    if (!Intrinsics.areEqual(rating, other.rating)) return false;
    return true;
  }

  @Override
  public String toString() {
    return "XtreamVodStream(streamId="
        +
        streamId
        +
        ", name="
        +
        name
        +
        ", streamIcon="
        +
        streamIcon
        +
        ", categoryId="
        +
        categoryId
        +
        ", containerExtension="
        +
        containerExtension
        +
        ", rating="
        +
        rating
        +
        ")";
  }

  public static final class Companion {
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }

  public static final class $serializer implements GeneratedSerializer {

    /**
     * Declared before the static block so the descriptor below receives a built instance, not
     * null.
     */
    public static final $serializer INSTANCE = new $serializer();

    private static final SerialDescriptor descriptor;

    static {
      PluginGeneratedSerialDescriptor generatedDescriptor =
          new PluginGeneratedSerialDescriptor("app.zalleno.data.remote.XtreamVodStream", INSTANCE, 6);

      // Keys are listed in index order, the same order that childSerializers, deserialize and
      // serialize rely on. The false flag on stream_id and name is why bits 0x1 and 0x2 form the
      // constructor's mask 3.
      generatedDescriptor.addElement("stream_id", false);

      generatedDescriptor.addElement("name", false);

      generatedDescriptor.addElement("stream_icon", true);

      generatedDescriptor.addElement("category_id", true);

      generatedDescriptor.addElement("container_extension", true);

      generatedDescriptor.addElement("rating", true);

      descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
      // Positions line up with descriptor indexes 0 to 5. Only the four optional elements are
      // wrapped as nullable, so they accept a JSON null.
      return new KSerializer[]
      {
        LongSerializer.INSTANCE,
        StringSerializer.INSTANCE,
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE)
      };
    }

    @Override
    public final XtreamVodStream deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");

      SerialDescriptor descriptor = getDescriptor();

      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);

      int index;

      long value_0 = 0L;

      String value_1 = null;

      String value_2 = null;

      String value_3 = null;

      String value_4 = null;

      JsonElement value_5 = null;

      boolean decoding = true;

      int seen = 0;

      // Keys may arrive in any order, and decodeElementIndex returns the index of each one found
      // and -1 when the object ends. An index outside 0 to 5 raises UnknownFieldException.
      while (decoding) {
        index = compositeDecoder.decodeElementIndex(descriptor);

        switch (index) {
          case -1:
            decoding = false;

            break;

          case 0:
            value_0 = compositeDecoder.decodeLongElement(descriptor, 0);

            // Each case ORs in its own bit only after its value has been read, so seen reflects
            // exactly the elements that decoded.
            seen |= 0x1;

            break;

          case 1:
            value_1 = compositeDecoder.decodeStringElement(descriptor, 1);

            seen |= 0x2;

            break;

          case 2:
            value_2 =
                (String)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer.INSTANCE,
                        value_2
                    );

            seen |= 0x4;

            break;

          case 3:
            value_3 =
                (String)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        StringSerializer.INSTANCE,
                        value_3
                    );

            seen |= 0x8;

            break;

          case 4:
            value_4 =
                (String)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer.INSTANCE,
                        value_4
                    );

            seen |= 0x10;

            break;

          case 5:
            value_5 =
                (JsonElement)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        JsonElementSerializer.INSTANCE,
                        value_5
                    );

            seen |= 0x20;

            break;

          default:
            throw new UnknownFieldException(index);
        }
      }

      compositeDecoder.endStructure(descriptor);

      // Every local is handed over, even for elements never seen, where value_0 is still 0 and the
      // strings are null. The constructor uses seen to decide which to keep.
      return
          new XtreamVodStream(
              seen,
              value_0,
              value_1,
              value_2,
              value_3,
              value_4,
              value_5
          );
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
      serialize(encoder, (XtreamVodStream) object);
    }

    public final void serialize(Encoder encoder, XtreamVodStream value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");

      SerialDescriptor descriptor = getDescriptor();

      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

      // The required elements go out first, in index order and without any condition.
      compositeEncoder.encodeLongElement(descriptor, 0, value.streamId);

      compositeEncoder.encodeStringElement(descriptor, 1, value.name);

      // shouldEncodeElementDefault is asked again before each optional element. A null value is written only
      // when it returns true, and otherwise the key is omitted.
      boolean isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 2);

      if (isPrimitive || value.streamIcon != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            2,
            StringSerializer.INSTANCE,
            value.streamIcon
        );
      }

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 3);

      if (isPrimitive || value.categoryId != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            3,
            StringSerializer.INSTANCE,
            value.categoryId
        );
      }

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 4);

      if (isPrimitive || value.containerExtension != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            4,
            StringSerializer.INSTANCE,
            value.containerExtension
        );
      }

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 5);

      // rating is written back as the same JSON element that was read, whatever its shape.
      if (isPrimitive || value.rating != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            5,
            JsonElementSerializer.INSTANCE,
            value.rating
        );
      }

      compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      // No type parameters, so the shared empty array is returned.
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    private $serializer() {}
  }
}
