/*
 * Records one error entry: a long at value, a required code, an optional message, and optional
 * channel and playlist details, all converted with kotlinx.serialization. deserialize reads keys
 * in any order into locals and sets one bit per element seen. The mask-checking constructor then
 * requires at and code and nulls any optional field whose bit is clear. A second constructor
 * stores its six arguments directly, for building entries in code. serialize writes at and code
 * every time and the optional elements under the rule noted there.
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

public final class PlayError {

  public static final Companion Companion = new Companion();

  public final long at;

  public final String code;

  public final String message;

  public final String channelId;

  public final String channelName;

  public final String playlistName;

  // seen holds one bit per element found while decoding; at and code are required
  public PlayError(
    int seen,
    long at,
    String code,
    String message,
    String channelId,
    String channelName,
    String playlistName
  ) {
    // Mask 3 covers bits 0x1 (at) and 0x2 (code). Example: an object holding only code and message
    // gives seen 0x6, and 0x6 & 3 is 2, so the error reports at as missing.
    if (3 != (seen & 3)) {
      PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
      // If throwMissingFieldException returns, throw null raises a NullPointerException, so construction never completes
      // without at and code.
      throw null;
    }
    this.at = at;
    this.code = code;
    // Bits 0x4, 0x8, 0x10 and 0x20 belong to message, channelId, channelName and playlistName. A
    // clear bit gives null regardless of the argument passed.
    if ((seen & 4) == 0) {
      this.message = null;
    } else {
      this.message = message;
    }
    if ((seen & 8) == 0) {
      this.channelId = null;
    } else {
      this.channelId = channelId;
    }
    if ((seen & 0x10) == 0) {
      this.channelName = null;
    } else {
      this.channelName = channelName;
    }
    if ((seen & 0x20) == 0) {
      this.playlistName = null;
    } else {
      this.playlistName = playlistName;
    }
  }

  /**
   * Stores all six values as given, with no presence mask and no checks, so any of the optional
   * fields may be null here.
   */
  public PlayError(
    long at,
    String code,
    String message,
    String channelId,
    String channelName,
    String playlistName
  ) {
    this.at = at;
    this.code = code;
    this.message = message;
    this.channelId = channelId;
    this.channelName = channelName;
    this.playlistName = playlistName;
  }

  @Override
  public int hashCode() {
    // at is folded to an int by xoring its high and low halves. For example, at 0x100000001 gives
    // 0x100000000 after the xor, which truncates to 0. Each string is then mixed in with factor
    // 31, and nulls add 0.
    int result = (int) (at ^ (at >>> 32));
    result = (result * 31) + code.hashCode();
    result = (result * 31) + ((message == null) ? 0 : message.hashCode());
    result = (result * 31) + ((channelId == null) ? 0 : channelId.hashCode());
    result = (result * 31) + ((channelName == null) ? 0 : channelName.hashCode());
    result = (result * 31) + ((playlistName == null) ? 0 : playlistName.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PlayError)) return false;
    PlayError other = (PlayError) o;
    // The long is compared first; the strings then go through Intrinsics.areEqual, so two nulls
    // match.
    if (at != other.at) return false;
    if (!Intrinsics.areEqual(code, other.code)) return false;
    if (!Intrinsics.areEqual(message, other.message)) return false;
    if (!Intrinsics.areEqual(channelId, other.channelId)) return false;
    if (!Intrinsics.areEqual(channelName, other.channelName)) return false;
    if (!Intrinsics.areEqual(playlistName, other.playlistName)) return false;
    return true;
  }

  @Override
  public String toString() {
    return "PlayError(at="
        +
        at
        +
        ", code="
        +
        code
        +
        ", message="
        +
        message
        +
        ", channelId="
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
          new PluginGeneratedSerialDescriptor("app.zalleno.data.telemetry.PlayError", INSTANCE, 6);

      // Only at and code are marked required with false, which matches mask 3 in the constructor;
      // the four optional keys take bits 0x4 to 0x20 by position.
      generatedDescriptor.addElement("at", false);

      generatedDescriptor.addElement("code", false);

      generatedDescriptor.addElement("message", true);

      generatedDescriptor.addElement("channelId", true);

      generatedDescriptor.addElement("channelName", true);

      generatedDescriptor.addElement("playlistName", true);

      descriptor = generatedDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
      // Entries follow descriptor index order. The four optional elements are nullable, so a JSON
      // null is accepted for them.
      return new KSerializer[]
      {
        LongSerializer.INSTANCE,
        StringSerializer.INSTANCE,
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
        BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
      };
    }

    @Override
    public final PlayError deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");

      SerialDescriptor descriptor = getDescriptor();

      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);

      int index;

      long value_0 = 0L;

      String value_1 = null;

      String value_2 = null;

      String value_3 = null;

      String value_4 = null;

      String value_5 = null;

      boolean decoding = true;

      int seen = 0;

      // Runs until decodeElementIndex returns -1 at the end of the object. Any index outside 0 to
      // 5 raises UnknownFieldException.
      while (decoding) {
        index = compositeDecoder.decodeElementIndex(descriptor);

        switch (index) {
          case -1:
            decoding = false;

            break;

          case 0:
            value_0 = compositeDecoder.decodeLongElement(descriptor, 0);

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
                (String)
                    compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer.INSTANCE,
                        value_5
                    );

            seen |= 0x20;

            break;

          default:
            throw new UnknownFieldException(index);
        }
      }

      compositeDecoder.endStructure(descriptor);

      // The locals are passed in index order, including unseen ones still at 0L or null, and the
      // constructor discards whichever ones seen marks absent.
      return
          new PlayError(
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
      serialize(encoder, (PlayError) object);
    }

    public final void serialize(Encoder encoder, PlayError value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");

      SerialDescriptor descriptor = getDescriptor();

      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);

      // at and code are always written first, in index order, before any optional element.
      compositeEncoder.encodeLongElement(descriptor, 0, value.at);

      compositeEncoder.encodeStringElement(descriptor, 1, value.code);

      // Before each optional element, shouldEncodeElementDefault is asked again. A null value is written only
      // when it returns true, and otherwise the key is omitted.
      boolean isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 2);

      if (isPrimitive || value.message != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            2,
            StringSerializer.INSTANCE,
            value.message
        );
      }

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 3);

      if (isPrimitive || value.channelId != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            3,
            StringSerializer.INSTANCE,
            value.channelId
        );
      }

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 4);

      if (isPrimitive || value.channelName != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            4,
            StringSerializer.INSTANCE,
            value.channelName
        );
      }

      isPrimitive = compositeEncoder.shouldEncodeElementDefault(descriptor, 5);

      if (isPrimitive || value.playlistName != null) {
        compositeEncoder.encodeNullableSerializableElement(
            descriptor,
            5,
            StringSerializer.INSTANCE,
            value.playlistName
        );
      }

      // Closes the object opened by beginStructure above. Each serialize and deserialize here
      // pairs one beginStructure with one endStructure on the same descriptor.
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
