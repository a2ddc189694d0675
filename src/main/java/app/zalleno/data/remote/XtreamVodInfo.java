/*
 * Holds one optional JSON value named info and converts it to and from its serial form with
 * kotlinx.serialization. Companion.serializer hands out the single $serializer instance. Its
 * descriptor lists one optional element. deserialize reads that element into a local, records in a
 * bit mask whether it appeared, and passes both to the constructor, which keeps the value only
 * when the bit is set. serialize writes the element back, and equals, hashCode and toString all
 * work from that one field.
 */
package app.zalleno.data.remote;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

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

public final class XtreamVodInfo {

  public static final Companion Companion = new Companion();

  /**
   * Null both when the key is absent and when it is present with a JSON null, so once built the
   * instance cannot tell those two inputs apart.
   */
  public final JsonElement info;

  // seen holds one bit per element found while decoding
  public XtreamVodInfo(int seen, JsonElement info) {
    if ((seen & 1) == 0) {
      this.info = null;
    } else {
      this.info = info;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof XtreamVodInfo)) return false;
    XtreamVodInfo other = (XtreamVodInfo) o;
    // Intrinsics.areEqual is null-safe, so two instances whose info is null count as equal.
    if (!Intrinsics.areEqual(info, other.info)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A null info hashes to 0, which keeps hashCode consistent with equals treating two nulls as
    // equal.
    return info == null ? 0 : info.hashCode();
  }

  @Override
  public String toString() {
    return "XtreamVodInfo(info="
        +
        info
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
     * INSTANCE is declared above the static block, so it already exists when the descriptor is
     * built with it as owner; moving it below would hand the descriptor a null.
     */
    public static final $serializer INSTANCE = new $serializer();

    private static final SerialDescriptor descriptor;

    static {
      PluginGeneratedSerialDescriptor generatedDescriptor =
          new PluginGeneratedSerialDescriptor("app.zalleno.data.remote.XtreamVodInfo", INSTANCE, 1);

      // The true flag makes info optional, so a missing key raises no missing-field error. Its
      // position makes it index 0 in both decode and encode.
      generatedDescriptor.addElement("info", true);

      descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
      // The nullable wrapper lets the element hold a JSON null as well as any other JSON value.
      return new KSerializer[] { BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE) };
    }

    @Override
    public final XtreamVodInfo deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");

      SerialDescriptor descriptor = getDescriptor();

      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);

      int index;

      JsonElement value_0 = null;

      boolean decoding = true;

      int seen = 0;

      // Loops until decodeElementIndex returns -1, the library's done marker. Any index other than
      // 0 means the input does not match the descriptor and ends in UnknownFieldException.
      while (decoding) {
        index = compositeDecoder.decodeElementIndex(descriptor);

        switch (index) {
          case -1:
            decoding = false;

            break;

          case 0:
            value_0 =
                (JsonElement)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        JsonElementSerializer.INSTANCE,
                        value_0
                    );

            seen |= 0x1;

            break;

          default:
            throw new UnknownFieldException(index);
        }
      }

      compositeDecoder.endStructure(descriptor);

      // seen is 0 when the object was empty, and the constructor then stores null whatever value_0
      // holds.
      return new XtreamVodInfo(seen, value_0);
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
      serialize(encoder, (XtreamVodInfo) object);
    }

    public final void serialize(Encoder encoder, XtreamVodInfo value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");

      SerialDescriptor descriptor = getDescriptor();

      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

      boolean isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 0);

      // A null info is written only when shouldEncodeElementDefault returns true. Otherwise the key is left
      // out, and decoding reads that back as null.
      if (isPrimitive || value.info != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            0,
            JsonElementSerializer.INSTANCE,
            value.info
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
