/*
 * Describes a session tied to a channel and an optional playlist, with two long values startedAt
 * and lastAlive, carried through kotlinx.serialization. The keys match the field names.
 * channelName, startedAt and lastAlive are required, while channelId and playlistName are
 * optional. deserialize reads elements in any order into locals and builds a bit mask of which
 * ones appeared; the mask-checking constructor rejects input that lacks a required key and nulls
 * absent optional ones. A second constructor builds instances directly from code and requires only
 * a non-null channelName.
 */
package app.zalleno.data.telemetry;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class OpenSession {

  public static final Companion Companion = new Companion();

  public final String channelId;

  public final String channelName;

  public final String playlistName;

  public final long startedAt;

  public final long lastAlive;

  // seen holds one bit per element found while decoding; channelName, startedAt and lastAlive are required
  public OpenSession(
    int seen,
    long startedAt,
    long lastAlive,
    String channelId,
    String channelName,
    String playlistName
  ) {
    // Mask 0x1a is 2 + 8 + 16, the bits of channelName (index 1), startedAt (index 3) and
    // lastAlive (index 4). Example: seen 0x1F passes. Seen 0x12, which lacks startedAt, gives 0x12
    // & 0x1a = 0x12, which is not 26, so the missing-field error is thrown.
    if (26 != (seen & 0x1a)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 26, $serializer.INSTANCE.getDescriptor());
      // If throwMissingFieldException returns, throw null raises a NullPointerException, so no instance exists without
      // its required fields.
      throw null;
    }
    // channelId uses bit 0x1 and playlistName uses bit 0x4. When a bit is clear the field becomes
    // null, so an absent key and a JSON null end the same.
    if ((seen & 1) == 0) {
      this.channelId = null;
    } else {
      this.channelId = channelId;
    }
    // The required values are stored as given, since the mask check above has already passed.
    this.channelName = channelName;
    if ((seen & 4) == 0) {
      this.playlistName = null;
    } else {
      this.playlistName = playlistName;
    }
    this.startedAt = startedAt;
    this.lastAlive = lastAlive;
  }

  /**
   * Builds an instance from code, so no presence mask applies. channelId and playlistName may be
   * null, but a null channelName throws at once through checkNotNullParameter.
   */
  public OpenSession(
    long startedAt,
    long lastAlive,
    String channelId,
    String channelName,
    String playlistName
  ) {
    Intrinsics.checkNotNullParameter(channelName, "channelName");

    this.channelId = channelId;
    this.channelName = channelName;
    this.playlistName = playlistName;
    this.startedAt = startedAt;
    this.lastAlive = lastAlive;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order with factor 31, starting from channelId. Null strings
    // count as 0, and each long is folded by xoring its high and low 32 bits.
    int result = ((channelId == null) ? 0 : channelId.hashCode());
    result = (result * 31) + channelName.hashCode();
    result = (result * 31) + ((playlistName == null) ? 0 : playlistName.hashCode());
    result = (result * 31) + ((int) (startedAt ^ (startedAt >>> 32)));
    result = (result * 31) + ((int) (lastAlive ^ (lastAlive >>> 32)));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof OpenSession)) return false;
    OpenSession other = (OpenSession) o;
    // Every field must match; the string fields compare through Intrinsics.areEqual, so equal
    // nulls match.
    if (!Intrinsics.areEqual(channelId, other.channelId)) return false;
    if (!Intrinsics.areEqual(channelName, other.channelName)) return false;
    if (!Intrinsics.areEqual(playlistName, other.playlistName)) return false;
    if (startedAt != other.startedAt) return false;
    if (lastAlive != other.lastAlive) return false;
    return true;
  }

  @Override
  public String toString() {
    return "OpenSession(channelId="
        +
        channelId
        +
        ", channelName="
        +
        channelName
        +
        ", playlistName="
        +
        playlistName
        +
        ", startedAt="
        +
        startedAt
        +
        ", lastAlive="
        +
        lastAlive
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
          new PluginGeneratedSerialDescriptor("app.zalleno.data.telemetry.OpenSession", INSTANCE, 5);

      // Index order sets each key's bit: channelId 0x1, channelName 0x2, playlistName 0x4,
      // startedAt 0x8 and lastAlive 0x10.
      generatedDescriptor.addElement("channelId", true);

      generatedDescriptor.addElement("channelName", false);

      generatedDescriptor.addElement("playlistName", true);

      generatedDescriptor.addElement("startedAt", false);

      generatedDescriptor.addElement("lastAlive", false);

      descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
      return new KSerializer[]
      {
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        StringSerializer.INSTANCE,
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        LongSerializer.INSTANCE,
        LongSerializer.INSTANCE
      };
    }

    @Override
    public final OpenSession deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");

      SerialDescriptor descriptor = getDescriptor();

      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);

      int index;

      String value_0 = null;

      String value_1 = null;

      String value_2 = null;

      // The longs start at 0L; if either key is absent, the constructor throws before this default
      // is stored.
      long value_3 = 0L;

      long value_4 = 0L;

      boolean decoding = true;

      int seen = 0;

      while (decoding) {
        index = compositeDecoder.decodeElementIndex(descriptor);

        switch (index) {
          case -1:
            decoding = false;

            break;

          case 0:
            value_0 =
                (String)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer.INSTANCE,
                        value_0
                    );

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
            value_3 = compositeDecoder.decodeLongElement(descriptor, 3);

            seen |= 0x8;

            break;

          case 4:
            value_4 = compositeDecoder.decodeLongElement(descriptor, 4);

            seen |= 0x10;

            break;

          default:
            throw new UnknownFieldException(index);
        }
      }

      compositeDecoder.endStructure(descriptor);

      // The constructor takes the longs first, so value_3 and value_4 lead and the strings follow.
      // Both longs share a type, so swapping them would still compile but would exchange startedAt
      // and lastAlive.
      return
          new OpenSession(
              seen,
              value_3,
              value_4,
              value_0,
              value_1,
              value_2
          );
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
      serialize(encoder, (OpenSession) object);
    }

    public final void serialize(Encoder encoder, OpenSession value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");

      SerialDescriptor descriptor = getDescriptor();

      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

      // channelId is written only if it is non-null or shouldEncodeElementDefault returns true. Otherwise the
      // key is omitted.
      boolean isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 0);

      if (isPrimitive || value.channelId != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            0,
            StringSerializer.INSTANCE,
            value.channelId
        );
      }

      // Elements are written in index order, which places the required channelName between the two
      // optional ones.
      compositeEncoder.encodeStringElement(descriptor, 1, value.channelName);

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 2);

      if (isPrimitive || value.playlistName != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            2,
            StringSerializer.INSTANCE,
            value.playlistName
        );
      }

      // Both longs are always written, including when they are 0.
      compositeEncoder.encodeLongElement(descriptor, 3, value.startedAt);

      compositeEncoder.encodeLongElement(descriptor, 4, value.lastAlive);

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
