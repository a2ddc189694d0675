/*
 * Records one watch session as a serializable value: a channel name, an optional channel id and
 * playlist name, and start and end times as longs. The nested $serializer decodes the five
 * elements in any order into a bit mask. The mask constructor then rejects input missing a
 * required element and sets absent optional ones to null. Encoding always writes channelName,
 * startedAt and endedAt and leaves out a null channelId or playlistName unless the format asks for
 * defaults, and TelemetryBuffer's sessions list uses this serializer for each element.
 */
package app.zalleno.data.telemetry;

import app.util.RuntimeHelpers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class WatchSession {
    public static final Companion Companion = new Companion();
    /**
     * channelId and playlistName may be null; channelName is non-null on the public constructor
     * and required on decoding.
     */
    public final String channelId;
    public final String channelName;
    public final long endedAt;
    public final String playlistName;
    public final long startedAt;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order sets both index and mask bit: channelId 0/1, channelName 1/2,
            // playlistName 2/4, startedAt 3/8, endedAt 4/16. Only channelId and playlistName are
            // flagged optional.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("app.zalleno.data.telemetry.WatchSession", INSTANCE, 5);
            generatedDescriptor.addElement("channelId", true);
            generatedDescriptor.addElement("channelName", false);
            generatedDescriptor.addElement("playlistName", true);
            generatedDescriptor.addElement("startedAt", false);
            generatedDescriptor.addElement("endedAt", false);
            descriptor = generatedDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Same order as the descriptor; the two optional strings accept null and the required
            // ones do not.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), LongSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public final WatchSession deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // The long fields start at 0, but that value cannot reach a WatchSession, because the
            // constructor throws when a required bit is missing.
            String channelName = null;
            String channelId = null;
            String playlistName = null;
            long startedAt = 0;
            long endedAt = 0;
            int seen = 0;
            boolean decodeSequentially = true;
            while (decodeSequentially) {
                // Keys may come in any order, and -1 ends the loop once the object has no more.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    decodeSequentially = false;
                } else if (decodeElementIndex == 0) {
                    channelId = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, channelId);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    // A non-nullable string, so a null here fails decoding instead of producing a
                    // session without a channel name.
                    channelName = beginStructure.decodeStringElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    playlistName = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, playlistName);
                    seen |= 4;
                } else if (decodeElementIndex == 3) {
                    startedAt = beginStructure.decodeLongElement(serialDescriptor, 3);
                    seen |= 8;
                } else if (decodeElementIndex == 4) {
                    endedAt = beginStructure.decodeLongElement(serialDescriptor, 4);
                    seen |= 16;
                } else {
                    // An index outside 0..4 matches no element and stops decoding with
                    // UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // After the mask the constructor takes the two longs first, unlike the field order, so
            // arguments must stay in this sequence.
            return new WatchSession(seen, startedAt, endedAt, channelId, channelName, playlistName);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, WatchSession watchSession) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(watchSession, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            // A null channelId is left out, and decoding a missing key yields null again.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || watchSession.channelId != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, watchSession.channelId);
            }
            // Required elements are written unconditionally, so every encoded session carries a
            // channel name and both times.
            beginStructure.encodeStringElement(serialDescriptor, 1, watchSession.channelName);
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || watchSession.playlistName != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, watchSession.playlistName);
            }
            beginStructure.encodeLongElement(serialDescriptor, 3, watchSession.startedAt);
            beginStructure.encodeLongElement(serialDescriptor, 4, watchSession.endedAt);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (WatchSession) value);
        }

        private $serializer() {
        }
    }

    // Mask 26 marks the required fields channelName, startedAt and endedAt.
    public WatchSession(int seen, long startedAt, long endedAt, String channelId, String channelName, String playlistName) {
        // Example: a document with only channelName and startedAt gives seen = 2 | 8 = 10, and 10
        // & 26 = 10 differs from 26, so the helper throws a MissingFieldException for endedAt.
        if (26 != (seen & 26)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 26, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Optional elements whose bit is clear become null, whatever value was passed in.
        if ((seen & 1) == 0) {
            this.channelId = null;
        } else {
            this.channelId = channelId;
        }
        this.channelName = channelName;
        if ((seen & 4) == 0) {
            this.playlistName = null;
        } else {
            this.playlistName = playlistName;
        }
        this.startedAt = startedAt;
        this.endedAt = endedAt;
    }

    /**
     * Constructor for building sessions in code; only channelName is checked for null, and the
     * longs are stored as given.
     */
    public WatchSession(long startedAt, long endedAt, String channelId, String channelName, String playlistName) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        this.channelId = channelId;
        this.channelName = channelName;
        this.playlistName = playlistName;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchSession)) {
            return false;
        }
        WatchSession watchSession = (WatchSession) other;
        if (!Intrinsics.areEqual(this.channelId, watchSession.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelName, watchSession.channelName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playlistName, watchSession.playlistName)) {
            return false;
        }
        if (this.startedAt != watchSession.startedAt) {
            return false;
        }
        if (this.endedAt != watchSession.endedAt) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String id = this.channelId;
        int playlistHash = 0;
        // The id's hash, or 0 when null, is scaled by 31 and combined with channelName through
        // RuntimeHelpers.hashCombine; playlistName then adds its hash, or 0.
        int hash = RuntimeHelpers.hashCombine((id == null ? 0 : id.hashCode()) * 31, 31, this.channelName);
        String playlist = this.playlistName;
        if (playlist != null) {
            playlistHash = playlist.hashCode();
        }
        long started = this.startedAt;
        long ended = this.endedAt;
        // Each long folds to an int by XOR of its high and low halves; startedAt = 4294967301
        // (2^32 + 5) gives 5 ^ 1 = 4.
        return ((((hash + playlistHash) * 31) + ((int) (started ^ (started >>> 32)))) * 31) + ((int) (ended ^ (ended >>> 32)));
    }

    @Override
    public final String toString() {
        // Null ids and playlist names print as the text null, as StringBuilder.append does for a
        // null String.
        StringBuilder sb = new StringBuilder("WatchSession(channelId=");
        sb.append(this.channelId);
        sb.append(", channelName=");
        sb.append(this.channelName);
        sb.append(", playlistName=");
        sb.append(this.playlistName);
        sb.append(", startedAt=");
        sb.append(this.startedAt);
        sb.append(", endedAt=");
        return RuntimeHelpers.appendLongAndString(sb, this.endedAt, ")");
    }
}
