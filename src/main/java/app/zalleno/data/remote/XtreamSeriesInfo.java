/*
 * Models a series-details reply, and converts it with kotlinx.serialization. It holds a map from
 * string keys to lists of XtreamEpisode, plus info and seasons kept as raw JsonElement. The map
 * serializer is built once in a static array whose slot 0 is read by the child list and by both
 * the encode and decode paths. Decoding records which of the three elements arrived in a bit mask.
 * The constructor then puts an empty map in place of absent episodes and null in place of absent
 * info or seasons. Encoding drops an empty episodes map and null info or seasons unless the format
 * asks for defaults.
 */
package app.zalleno.data.remote;

import kotlin.collections.MapsKt;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class XtreamSeriesInfo {
    public static final Companion Companion = new Companion();
    /**
     * Indexed by element position: slot 0 holds the episodes map serializer. Slots 1 and 2 stay
     * null because those elements use JsonElementSerializer directly.
     */
    public static final KSerializer[] episodesSerializers;

    public final Map<String, List<XtreamEpisode>> episodes;
    public final JsonElement info;
    public final JsonElement seasons;

    static {
        // Map keys are read with StringSerializer, so they stay as strings.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer episodeSerializer = XtreamEpisode.Companion.serializer();
        // ArrayListSerializer decodes each map value as a list of XtreamEpisode using that type's
        // own serializer.
        ArrayListSerializer episodeListSerializer = new ArrayListSerializer(episodeSerializer);
        // Element 0 is decoded by a LinkedHashMapSerializer built over a list serializer of XtreamEpisode, and
        // the result is stored as the episodes Map.
        episodesSerializers = new KSerializer[]{new LinkedHashMapSerializer(stringSerializer, episodeListSerializer), null, null};
    }

    // Bit n of flags tells whether element n was present; missing episodes default to an empty map.
    public XtreamSeriesInfo(int flags, Map episodes, JsonElement info, JsonElement seasons) {
        // When bit 1 is unset, episodes falls back to MapsKt.emptyMap() instead of null.
        // For example, if only info was present then flags is 2, so episodes is
        // MapsKt.emptyMap() and seasons is null.
        this.episodes = (flags & 1) == 0 ? MapsKt.emptyMap() : episodes;
        // Bit 2 is info and bit 4 is seasons. For example flags 5 (episodes and seasons seen)
        // keeps episodes and seasons and leaves info null.
        if ((flags & 2) == 0) {
            this.info = null;
        } else {
            this.info = info;
        }
        if ((flags & 4) == 0) {
            this.seasons = null;
        } else {
            this.seasons = seasons;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof XtreamSeriesInfo)) {
            return false;
        }
        XtreamSeriesInfo xtreamSeriesInfo = (XtreamSeriesInfo) other;
        // Map equality compares entries, so two instances whose episode maps hold equal lists
        // under the same keys are equal whatever map class each uses.
        return Intrinsics.areEqual(this.episodes, xtreamSeriesInfo.episodes) && Intrinsics.areEqual(this.info, xtreamSeriesInfo.info) && Intrinsics.areEqual(this.seasons, xtreamSeriesInfo.seasons);
    }

    @Override
    public final int hashCode() {
        // episodes contributes without a null guard, unlike info and seasons. Decoding supplies
        // either the decoded map or the empty fallback here.
        int iHashCode = this.episodes.hashCode() * 31;
        JsonElement jsonElement = this.info;
        int iHashCode2 = (iHashCode + (jsonElement == null ? 0 : jsonElement.hashCode())) * 31;
        JsonElement jsonElement2 = this.seasons;
        return iHashCode2 + (jsonElement2 != null ? jsonElement2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("XtreamSeriesInfo(episodes=");
        sb.append(this.episodes);
        sb.append(", info=");
        sb.append(this.info);
        sb.append(", seasons=");
        sb.append(this.seasons);
        sb.append(")");
        return sb.toString();
    }


    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            $serializer xtreamSeriesInfoSerializer = new $serializer();
            INSTANCE = xtreamSeriesInfoSerializer;
            // All three elements are optional, so an empty object decodes to an instance with an
            // empty map and two nulls.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zalleno.data.remote.XtreamSeriesInfo", xtreamSeriesInfoSerializer, 3);
            pluginGeneratedSerialDescriptor.addElement("episodes", true);
            pluginGeneratedSerialDescriptor.addElement("info", true);
            pluginGeneratedSerialDescriptor.addElement("seasons", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Element 0 reuses the static map serializer that decode and encode also use, so all
            // three agree on its shape.
            KSerializer[] serializers = XtreamSeriesInfo.episodesSerializers;
            KSerializer kSerializer = serializers[0];
            JsonElementSerializer jsonElementSerializer = JsonElementSerializer.INSTANCE;
            return new KSerializer[]{kSerializer, BuiltinSerializersKt.getNullable(jsonElementSerializer), BuiltinSerializersKt.getNullable(jsonElementSerializer)};
        }

        @Override
        public final XtreamSeriesInfo deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // The static array is read once here so the loop uses the same map serializer for
            // every occurrence of element 0.
            KSerializer[] serializers = XtreamSeriesInfo.episodesSerializers;
            Map map = null;
            JsonElement info = null;
            JsonElement seasons = null;
            boolean running = true;
            int flags = 0;
            while (running) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index == 0) {
                    // episodes is read with decodeSerializableElement, not the nullable form, and
                    // the map decoded so far is passed as previousValue.
                    map = (Map) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, serializers[0], map);
                    flags |= 1;
                } else if (index == 1) {
                    info = (JsonElement) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, JsonElementSerializer.INSTANCE, info);
                    flags |= 2;
                } else {
                    // Any index other than -1, 0, 1 or 2 throws UnknownFieldException carrying
                    // that index.
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    // seasons, like info, sets its bit even when the decoded value is null, so
                    // flags tracks the key's presence.
                    seasons = (JsonElement) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, JsonElementSerializer.INSTANCE, seasons);
                    flags |= 4;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            return new XtreamSeriesInfo(flags, map, info, seasons);
        }

        public final void serialize(Encoder encoder, XtreamSeriesInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder serialEncoder = encoder.beginStructure(serialDescriptor);
            Companion companion = XtreamSeriesInfo.Companion;
            boolean encodeEpisodes = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 0);
            Map map = value.episodes;
            // A map equal to MapsKt.emptyMap() is left out unless the encoder asks for
            // defaults. Decoding that output then returns the same fallback through the unset bit.
            // The check uses equals, so any equal map is also left out.
            if (encodeEpisodes || !Intrinsics.areEqual(map, MapsKt.emptyMap())) {
                // The same static serializer written here is the one decode reads with, keeping
                // the output readable by this class.
                serialEncoder.encodeSerializableElement(serialDescriptor, 0, XtreamSeriesInfo.episodesSerializers[0], map);
            }
            boolean encodeInfo = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 1);
            JsonElement jsonElement = value.info;
            // info and seasons are skipped when null unless defaults are requested. With defaults
            // off, a value holding only seasons and an empty map encodes just seasons.
            if (encodeInfo || jsonElement != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 1, JsonElementSerializer.INSTANCE, jsonElement);
            }
            boolean encodeSeasons = serialEncoder.shouldEncodeElementDefault(serialDescriptor, 2);
            JsonElement jsonElement2 = value.seasons;
            if (encodeSeasons || jsonElement2 != null) {
                serialEncoder.encodeNullableSerializableElement(serialDescriptor, 2, JsonElementSerializer.INSTANCE, jsonElement2);
            }
            serialEncoder.endStructure(serialDescriptor);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (XtreamSeriesInfo) obj);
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
