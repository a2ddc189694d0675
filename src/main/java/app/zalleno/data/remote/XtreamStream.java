/*
 * Describes one stream entry with a required stream_id and name plus five optional fields, and
 * maps it to and from a serial format through kotlinx.serialization. The nested $serializer holds
 * a seven-element descriptor. Decoding reads elements in any order and sets one bit per element
 * seen in a mask. The constructor checks that mask to reject missing required fields and to null
 * any optional field not seen. tv_archive and tv_archive_duration are held as raw JsonElement
 * values. Encoding always writes stream_id and name and writes each optional field only when
 * non-null or when the format asks for defaults.
 */
package app.zalleno.data.remote;

import app.util.RuntimeHelpers;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class XtreamStream {
    public static final Companion Companion = new Companion();

    public final long streamId;
    public final String name;
    public final String streamIcon;
    public final String epgChannelId;
    public final String categoryId;
    /**
     * Both archive fields are JsonElement, so a number, string or other JSON shape is stored as it
     * arrived without conversion.
     */
    public final JsonElement tvArchive;
    public final JsonElement tvArchiveDuration;

    // Bit n of flags tells whether element n was present; stream_id and name are required.
    public XtreamStream(int flags, long streamId, String name, String streamIcon, String epgChannelId, String categoryId, JsonElement tvArchive, JsonElement tvArchiveDuration) {
        // Bits 1 and 2 are stream_id and name. For example flags 126 (name and every optional
        // field, no stream_id) gives 126 & 3 = 2, not 3, so throwMissingFieldException reports
        // stream_id as missing.
        if (3 != (flags & 3)) {
            PluginExceptionsKt.throwMissingFieldException(flags, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Stored without a bit check because the test above has already proved both required
        // elements were seen.
        this.streamId = streamId;
        this.name = name;
        // The five optional fields map to bits 4, 8, 16, 32 and 64. For example flags 67 (64 + 2 +
        // 1) keeps tvArchiveDuration and nulls the other four optional fields.
        if ((flags & 4) == 0) {
            this.streamIcon = null;
        } else {
            this.streamIcon = streamIcon;
        }
        if ((flags & 8) == 0) {
            this.epgChannelId = null;
        } else {
            this.epgChannelId = epgChannelId;
        }
        if ((flags & 16) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((flags & 32) == 0) {
            this.tvArchive = null;
        } else {
            this.tvArchive = tvArchive;
        }
        if ((flags & 64) == 0) {
            this.tvArchiveDuration = null;
        } else {
            this.tvArchiveDuration = tvArchiveDuration;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and name's step goes through
        // RuntimeHelpers.hashCombine. Each null optional field adds 0, matching equals.
        int iHashCode = Long.hashCode(this.streamId) * 31;
        int iHashCombine = RuntimeHelpers.hashCombine(iHashCode, 31, this.name);
        String str = this.streamIcon;
        int iHashCode2 = (iHashCombine + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.epgChannelId;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.categoryId;
        int iHashCode4 = (iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        JsonElement jsonElement = this.tvArchive;
        int iHashCode5 = (iHashCode4 + (jsonElement == null ? 0 : jsonElement.hashCode())) * 31;
        JsonElement jsonElement2 = this.tvArchiveDuration;
        return iHashCode5 + (jsonElement2 != null ? jsonElement2.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof XtreamStream)) {
            return false;
        }
        XtreamStream xtreamStream = (XtreamStream) other;
        // streamId is compared as a primitive long; the six other fields use null-safe areEqual,
        // the same seven fields hashCode reads.
        return this.streamId == xtreamStream.streamId && Intrinsics.areEqual(this.name, xtreamStream.name) && Intrinsics.areEqual(this.streamIcon, xtreamStream.streamIcon) && Intrinsics.areEqual(this.epgChannelId, xtreamStream.epgChannelId) && Intrinsics.areEqual(this.categoryId, xtreamStream.categoryId) && Intrinsics.areEqual(this.tvArchive, xtreamStream.tvArchive) && Intrinsics.areEqual(this.tvArchiveDuration, xtreamStream.tvArchiveDuration);
    }

    @Override
    public final String toString() {
        long j = this.streamId;
        String str = this.name;
        String str2 = this.streamIcon;
        String str3 = this.epgChannelId;
        String str4 = this.categoryId;
        JsonElement jsonElement = this.tvArchive;
        JsonElement jsonElement2 = this.tvArchiveDuration;
        // Absent optional fields print as null, so the string shows which elements the input
        // lacked.
        StringBuilder sb = new StringBuilder("XtreamStream(streamId=");
        sb.append(j);
        sb.append(", name=");
        sb.append(str);
        sb.append(", streamIcon=");
        sb.append(str2);
        sb.append(", epgChannelId=");
        sb.append(str3);
        sb.append(", categoryId=");
        sb.append(str4);
        sb.append(", tvArchive=");
        sb.append(jsonElement);
        sb.append(", tvArchiveDuration=");
        sb.append(jsonElement2);
        sb.append(")");
        return sb.toString();
    }


    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer xtreamStreamSerializer = new $serializer();
            INSTANCE = xtreamStreamSerializer;
            // The count 7 must equal the addElement calls below and the length of
            // childSerializers; positions here are the indices used in decode and encode.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zalleno.data.remote.XtreamStream", xtreamStreamSerializer, 7);
            // false marks stream_id and name as required; they are the two bits the constructor
            // checks.
            pluginGeneratedSerialDescriptor.addElement("stream_id", false);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("stream_icon", true);
            pluginGeneratedSerialDescriptor.addElement("epg_channel_id", true);
            pluginGeneratedSerialDescriptor.addElement("category_id", true);
            pluginGeneratedSerialDescriptor.addElement("tv_archive", true);
            pluginGeneratedSerialDescriptor.addElement("tv_archive_duration", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Array order must match element indices 0 to 6. Only the five optional elements are
            // wrapped with getNullable; the long and name string are not.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer streamIconSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer epgChannelIdSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer categoryIdSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
            KSerializer tvArchiveSerializer = BuiltinSerializersKt.getNullable(jsonElementSerializer);
            KSerializer tvArchiveDurationSerializer = BuiltinSerializersKt.getNullable(jsonElementSerializer);
            return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, streamIconSerializer, epgChannelIdSerializer, categoryIdSerializer, tvArchiveSerializer, tvArchiveDurationSerializer};
        }

        @Override
        public final XtreamStream deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder serialDecoder = decoder.beginStructure(serialDescriptor);
            JsonElement tvArchiveDuration = null;
            int flags = 0;
            String name = null;
            String streamIcon = null;
            String epgChannelId = null;
            String categoryId = null;
            JsonElement tvArchive = null;
            // streamId's 0 is only a starting value. If stream_id never arrives, the constructor
            // throws before storing it.
            long streamId = 0L;
            boolean running = true;
            while (running) {
                // -1 ends the loop. An index outside 0..6 throws UnknownFieldException carrying
                // that index.
                int index = serialDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        running = false;
                        break;
                    case 0:
                        // Required elements use the primitive decode calls, with no previousValue,
                        // unlike the optional ones below.
                        streamId = serialDecoder.decodeLongElement(serialDescriptor, 0);
                        flags |= 1;
                        break;
                    case 1:
                        name = serialDecoder.decodeStringElement(serialDescriptor, 1);
                        flags |= 2;
                        break;
                    case 2:
                        // Optional cases pass the current value as previousValue and set their bit
                        // even when the result is null, so the mask reflects keys seen, not
                        // non-null content.
                        streamIcon = (String) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, streamIcon);
                        flags |= 4;
                        break;
                    case 3:
                        epgChannelId = (String) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, epgChannelId);
                        flags |= 8;
                        break;
                    case 4:
                        categoryId = (String) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, categoryId);
                        flags |= 16;
                        break;
                    case 5:
                        tvArchive = (JsonElement) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 5, JsonElementSerializer.INSTANCE, tvArchive);
                        flags |= 32;
                        break;
                    case 6:
                        tvArchiveDuration = (JsonElement) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 6, JsonElementSerializer.INSTANCE, tvArchiveDuration);
                        flags |= 64;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before the constructor runs, and the constructor may still
            // throw MissingFieldException for an absent required element.
            serialDecoder.endStructure(serialDescriptor);
            return new XtreamStream(flags, streamId, name, streamIcon, epgChannelId, categoryId, tvArchive, tvArchiveDuration);
        }

        public final void serialize(Encoder encoder, XtreamStream value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder serialEncoder = encoder.beginStructure(serialDescriptor);
            // stream_id and name are written unconditionally, in index order.
            serialEncoder.encodeLongElement(serialDescriptor, 0, value.streamId);
            serialEncoder.encodeStringElement(serialDescriptor, 1, value.name);
            // Each optional field is written when the format asks for defaults or the value is
            // non-null. With defaults off, a stream with only epgChannelId set among the optionals
            // encodes stream_id, name and epg_channel_id.
            boolean encodeStreamIcon = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 2);
            String str = value.streamIcon;
            if (encodeStreamIcon || str != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, str);
            }
            boolean encodeEpgChannelId = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 3);
            String str2 = value.epgChannelId;
            if (encodeEpgChannelId || str2 != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, str2);
            }
            boolean encodeCategoryId = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 4);
            String str3 = value.categoryId;
            if (encodeCategoryId || str3 != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, str3);
            }
            boolean encodeTvArchive = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 5);
            JsonElement jsonElement = value.tvArchive;
            if (encodeTvArchive || jsonElement != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 5, JsonElementSerializer.INSTANCE, jsonElement);
            }
            boolean encodeTvArchiveDuration = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 6);
            JsonElement jsonElement2 = value.tvArchiveDuration;
            if (encodeTvArchiveDuration || jsonElement2 != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 6, JsonElementSerializer.INSTANCE, jsonElement2);
            }
            serialEncoder.endStructure(serialDescriptor);
        }

        /**
         * There are no type parameters, so the shared empty serializer array is returned.
         */
        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (XtreamStream) obj);
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Always the same singleton, so every caller shares one descriptor.
            return $serializer.INSTANCE;
        }
    }
}
