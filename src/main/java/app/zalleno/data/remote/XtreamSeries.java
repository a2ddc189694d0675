/*
 * Describes one series entry with a required numeric series_id and name plus four optional fields,
 * and maps it to and from a serial format through kotlinx.serialization. The nested $serializer
 * builds a six-element descriptor once. Decoding reads fields in whatever order the input gives
 * and records each in a bit mask. It hands the mask to the constructor, which rejects input
 * missing either required field and nulls any optional field not seen. Encoding always writes the
 * two required fields and writes optional ones only when non-null or when the format asks for
 * defaults.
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

public final class XtreamSeries {
    public static final Companion Companion = new Companion();

    public final long seriesId;
    public final String name;
    public final String cover;
    public final String categoryId;
    /**
     * rating and lastModified are held as JsonElement, so whatever JSON shape arrives for them
     * (number, string, object) is stored without conversion.
     */
    public final JsonElement rating;
    public final JsonElement lastModified;

    // Bit n of flags tells whether element n was present; series_id and name are required.
    public XtreamSeries(int flags, long seriesId, String name, String cover, String categoryId, JsonElement rating, JsonElement lastModified) {
        // The low two bits are series_id and name. For example flags 13 (binary 1101) has bit 1
        // clear, so 13 & 3 is 1 and throwMissingFieldException reports name as missing; any mask
        // with both bits set passes.
        if (3 != (flags & 3)) {
            PluginExceptionsKt.throwMissingFieldException(flags, 3, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // seriesId and name are stored without a bit check because the test above has already
        // proved both were present.
        this.seriesId = seriesId;
        this.name = name;
        if ((flags & 4) == 0) {
            this.cover = null;
        } else {
            this.cover = cover;
        }
        if ((flags & 8) == 0) {
            this.categoryId = null;
        } else {
            this.categoryId = categoryId;
        }
        if ((flags & 16) == 0) {
            this.rating = null;
        } else {
            this.rating = rating;
        }
        if ((flags & 32) == 0) {
            this.lastModified = null;
        } else {
            this.lastModified = lastModified;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and name's step goes through
        // RuntimeHelpers.hashCombine. A null optional field adds 0, consistent with the null-safe
        // comparisons in equals.
        int iHashCode = Long.hashCode(this.seriesId) * 31;
        int iHashCombine = RuntimeHelpers.hashCombine(iHashCode, 31, this.name);
        String str = this.cover;
        int iHashCode2 = (iHashCombine + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.categoryId;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        JsonElement jsonElement = this.rating;
        int iHashCode4 = (iHashCode3 + (jsonElement == null ? 0 : jsonElement.hashCode())) * 31;
        JsonElement jsonElement2 = this.lastModified;
        return iHashCode4 + (jsonElement2 != null ? jsonElement2.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof XtreamSeries)) {
            return false;
        }
        XtreamSeries xtreamSeries = (XtreamSeries) other;
        // seriesId is compared as a primitive long with ==, and the other five fields go through
        // null-safe areEqual, the same six fields that feed hashCode.
        return this.seriesId == xtreamSeries.seriesId && Intrinsics.areEqual(this.name, xtreamSeries.name) && Intrinsics.areEqual(this.cover, xtreamSeries.cover) && Intrinsics.areEqual(this.categoryId, xtreamSeries.categoryId) && Intrinsics.areEqual(this.rating, xtreamSeries.rating) && Intrinsics.areEqual(this.lastModified, xtreamSeries.lastModified);
    }

    @Override
    public final String toString() {
        long j = this.seriesId;
        String str = this.name;
        String str2 = this.cover;
        String str3 = this.categoryId;
        JsonElement jsonElement = this.rating;
        JsonElement jsonElement2 = this.lastModified;
        // Absent optional fields print as null, so the output shows which fields the input lacked.
        StringBuilder sb = new StringBuilder("XtreamSeries(seriesId=");
        sb.append(j);
        sb.append(", name=");
        sb.append(str);
        sb.append(", cover=");
        sb.append(str2);
        sb.append(", categoryId=");
        sb.append(str3);
        sb.append(", rating=");
        sb.append(jsonElement);
        sb.append(", lastModified=");
        sb.append(jsonElement2);
        sb.append(")");
        return sb.toString();
    }


    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer xtreamSeriesSerializer = new $serializer();
            INSTANCE = xtreamSeriesSerializer;
            // The count 6 must equal the number of addElement calls and the length of
            // childSerializers, and each element's position here is the index used in decode and
            // encode.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zalleno.data.remote.XtreamSeries", xtreamSeriesSerializer, 6);
            // false marks series_id and name as required; they become bits 1 and 2 that the
            // constructor insists on.
            pluginGeneratedSerialDescriptor.addElement("series_id", false);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("cover", true);
            pluginGeneratedSerialDescriptor.addElement("category_id", true);
            pluginGeneratedSerialDescriptor.addElement("rating", true);
            pluginGeneratedSerialDescriptor.addElement("last_modified", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The required long and string use plain serializers, not getNullable wrappers; only
            // the four optional elements are wrapped. Array order must match element indices 0 to
            // 5.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer coverSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer categoryIdSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
            KSerializer ratingSerializer = BuiltinSerializersKt.getNullable(jsonElementSerializer);
            KSerializer lastModifiedSerializer = BuiltinSerializersKt.getNullable(jsonElementSerializer);
            return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, coverSerializer, categoryIdSerializer, ratingSerializer, lastModifiedSerializer};
        }

        @Override
        public final XtreamSeries deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder serialDecoder = decoder.beginStructure(serialDescriptor);
            int flags = 0;
            String name = null;
            String cover = null;
            String categoryId = null;
            JsonElement rating = null;
            JsonElement lastModified = null;
            // The 0 is only a starting value. If series_id never arrives, the constructor throws
            // before it is stored.
            long seriesId = 0L;
            boolean running = true;
            while (running) {
                // -1 ends the loop. An index outside 0..5 throws UnknownFieldException carrying
                // that index.
                int index = serialDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        running = false;
                        break;
                    case 0:
                        seriesId = serialDecoder.decodeLongElement(serialDescriptor, 0);
                        flags |= 1;
                        break;
                    case 1:
                        name = serialDecoder.decodeStringElement(serialDescriptor, 1);
                        flags |= 2;
                        break;
                    case 2:
                        // Each optional case passes the current value as previousValue and sets
                        // its bit even when the decoded value is null, so flags records that the
                        // key appeared, not that it held content.
                        cover = (String) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, cover);
                        flags |= 4;
                        break;
                    case 3:
                        categoryId = (String) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, categoryId);
                        flags |= 8;
                        break;
                    case 4:
                        rating = (JsonElement) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 4, JsonElementSerializer.INSTANCE, rating);
                        flags |= 16;
                        break;
                    case 5:
                        lastModified = (JsonElement) serialDecoder.decodeNullableSerializableElement(serialDescriptor, 5, JsonElementSerializer.INSTANCE, lastModified);
                        flags |= 32;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed first; the constructor may still throw MissingFieldException
            // afterwards when a required bit is missing.
            serialDecoder.endStructure(serialDescriptor);
            return new XtreamSeries(flags, seriesId, name, cover, categoryId, rating, lastModified);
        }

        public final void serialize(Encoder encoder, XtreamSeries value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder serialEncoder = encoder.beginStructure(serialDescriptor);
            // Required elements are written unconditionally, in index order, so output always
            // carries series_id and name.
            serialEncoder.encodeLongElement(serialDescriptor, 0, value.seriesId);
            serialEncoder.encodeStringElement(serialDescriptor, 1, value.name);
            // Each optional field follows one rule: it is written when the format asks for
            // defaults or when the value is non-null. With defaults off, a series with only cover
            // set among the optionals encodes series_id, name and cover.
            boolean encodeCover = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 2);
            String str = value.cover;
            if (encodeCover || str != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, str);
            }
            boolean encodeCategoryId = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 3);
            String str2 = value.categoryId;
            if (encodeCategoryId || str2 != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, str2);
            }
            boolean encodeRating = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 4);
            JsonElement jsonElement = value.rating;
            if (encodeRating || jsonElement != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 4, JsonElementSerializer.INSTANCE, jsonElement);
            }
            boolean encodeLastModified = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 5);
            JsonElement jsonElement2 = value.lastModified;
            if (encodeLastModified || jsonElement2 != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 5, JsonElementSerializer.INSTANCE, jsonElement2);
            }
            serialEncoder.endStructure(serialDescriptor);
        }

        /**
         * This type has no type parameters, so the shared empty serializer array is returned.
         */
        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (XtreamSeries) obj);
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
