/*
 * Holds the saved telemetry state: a list of finished watch sessions, a list of play errors and
 * one nullable open session, together with its kotlinx.serialization serializer. The nested
 * $serializer reads the three optional elements in any order and records which ones appeared in a
 * bit mask. It hands that mask to a constructor that fills absent ones with defaults, and on
 * writing it leaves out an empty list or a null open session unless the format asks for defaults.
 * TelemetryLoader and TelemetrySaver reach this serializer through Companion.serializer(), and
 * since fields are final, changes go through copy or copy$default.
 */
package app.zalleno.data.telemetry;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import java.util.List;

public final class TelemetryBuffer {
    public static final Companion Companion = new Companion();
    /**
     * Indexed like the descriptor elements: 0 serializes sessions and 1 errors. Slot 2 stays null
     * because the open session's serializer is built in childSerializers and named directly in
     * deserialize and serialize.
     */
    public static final KSerializer[] serializers = {new ArrayListSerializer(WatchSession.$serializer.INSTANCE), new ArrayListSerializer(PlayError.$serializer.INSTANCE), null};
    /**
     * The three-argument constructor rejects null lists, and the mask constructor puts EmptyList
     * in place of a list whose key was absent.
     */
    public final List<PlayError> errors;
    public final OpenSession openSession;
    public final List<WatchSession> sessions;

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Fields whose bit is missing from the mask fall back to their defaults.
    public TelemetryBuffer(int seen, List sessions, List errors, OpenSession openSession) {
        EmptyList emptyList = EmptyList.INSTANCE;
        // Bit 1 is sessions, 2 errors and 4 openSession, matching element indexes 0, 1 and 2; for
        // example seen = 5 keeps the decoded sessions and open session and sets errors to
        // EmptyList.
        if ((seen & 1) == 0) {
            this.sessions = emptyList;
        } else {
            this.sessions = sessions;
        }
        if ((seen & 2) == 0) {
            this.errors = emptyList;
        } else {
            this.errors = errors;
        }
        if ((seen & 4) == 0) {
            this.openSession = null;
        } else {
            this.openSession = openSession;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declares three elements whose positions are the indexes decodeElementIndex returns,
            // and the JSON key for the open session is open rather than the field name. The true
            // flags mark every element optional, so a document missing any key still decodes.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("app.zalleno.data.telemetry.TelemetryBuffer", INSTANCE, 3);
            generatedDescriptor.addElement("sessions", true);
            generatedDescriptor.addElement("errors", true);
            generatedDescriptor.addElement("open", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] childSerializers = TelemetryBuffer.serializers;
            return new KSerializer[]{childSerializers[0], childSerializers[1], BuiltinSerializersKt.getNullable(OpenSession.$serializer.INSTANCE)};
        }

        @Override
        public final TelemetryBuffer deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            KSerializer[] childSerializers = TelemetryBuffer.serializers;
            List sessions = null;
            boolean decodeSequentially = true;
            int seen = 0;
            List errors = null;
            OpenSession openSession = null;
            while (decodeSequentially) {
                // Yields the index of the next key present, or -1 once the object has no more,
                // which ends the loop.
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                if (decodeElementIndex == -1) {
                    decodeSequentially = false;
                } else if (decodeElementIndex == 0) {
                    sessions = (List) beginStructure.decodeSerializableElement(serialDescriptor, 0, childSerializers[0], sessions);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    errors = (List) beginStructure.decodeSerializableElement(serialDescriptor, 1, childSerializers[1], errors);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    openSession = (OpenSession) beginStructure.decodeNullableSerializableElement(serialDescriptor, 2, OpenSession.$serializer.INSTANCE, openSession);
                    seen |= 4;
                } else {
                    // An index outside 0..2 matches no element, so decoding stops with
                    // UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // For input {"sessions":[]} the mask is 1, so the buffer gets the empty decoded list,
            // EmptyList for errors and a null open session.
            return new TelemetryBuffer(seen, sessions, errors, openSession);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, TelemetryBuffer telemetryBuffer) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(telemetryBuffer, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            Companion companion = TelemetryBuffer.Companion;
            // True when the format is set to write defaults; then every element below is written
            // even when it holds its default.
            boolean shouldEncodeDefaults = beginStructure.shouldEncodeElementDefault(serialDescriptor, 0);
            EmptyList emptyList = EmptyList.INSTANCE;
            KSerializer[] childSerializers = TelemetryBuffer.serializers;
            // Lists compare by content, so any empty list, not only EmptyList itself, counts as
            // the default and is left out.
            if (shouldEncodeDefaults || !Intrinsics.areEqual(telemetryBuffer.sessions, emptyList)) {
                beginStructure.encodeSerializableElement(serialDescriptor, 0, childSerializers[0], telemetryBuffer.sessions);
            }
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(telemetryBuffer.errors, emptyList)) {
                beginStructure.encodeSerializableElement(serialDescriptor, 1, childSerializers[1], telemetryBuffer.errors);
            }
            // A null open session is left out; on reading, a missing open key gives null again, so
            // the round trip keeps the value.
            if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || telemetryBuffer.openSession != null) {
                beginStructure.encodeNullableSerializableElement(serialDescriptor, 2, OpenSession.$serializer.INSTANCE, telemetryBuffer.openSession);
            }
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (TelemetryBuffer) value);
        }

        private $serializer() {
        }
    }

    /**
     * A copy with some fields replaced: a set bit of mask keeps the buffer's own value (1 sessions,
     * 2 errors, 4 openSession), a clear bit takes the argument.
     */
    public static TelemetryBuffer copy(TelemetryBuffer buffer, List sessions, List errors, OpenSession openSession, int mask) {
        // Example: mask 6 keeps the buffer's errors and openSession and uses the given sessions
        // list, and the target constructor then rejects a null list.
        return new TelemetryBuffer((mask & 1) != 0 ? buffer.sessions : sessions, (mask & 2) != 0 ? buffer.errors : errors, (mask & 4) != 0 ? buffer.openSession : openSession);
    }

    public TelemetryBuffer() {
        // Empty buffer with both lists EmptyList and no open session; it is also the loader's
        // result when reading fails.
        this(EmptyList.INSTANCE, EmptyList.INSTANCE, null);
    }

    public TelemetryBuffer(List sessions, List errors, OpenSession openSession) {
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        Intrinsics.checkNotNullParameter(errors, "errors");
        this.sessions = sessions;
        this.errors = errors;
        this.openSession = openSession;
    }

    public static TelemetryBuffer copy$default(TelemetryBuffer telemetryBuffer, List sessions, List errors, OpenSession openSession, int mask) {
        if ((mask & 1) != 0) {
            sessions = telemetryBuffer.sessions;
        }
        if ((mask & 2) != 0) {
            errors = telemetryBuffer.errors;
        }
        if ((mask & 4) != 0) {
            openSession = telemetryBuffer.openSession;
        }
        // When mask is 0 no field has been read yet, so this call is what makes a null buffer
        // throw NullPointerException.
        telemetryBuffer.getClass();
        Intrinsics.checkNotNullParameter(sessions, "sessions");
        Intrinsics.checkNotNullParameter(errors, "errors");
        return new TelemetryBuffer(sessions, errors, openSession);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TelemetryBuffer)) {
            return false;
        }
        TelemetryBuffer telemetryBuffer = (TelemetryBuffer) other;
        if (!Intrinsics.areEqual(this.sessions, telemetryBuffer.sessions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errors, telemetryBuffer.errors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openSession, telemetryBuffer.openSession)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains with 31 and adds 0 for a null open session; with a sessions hash of 2 and an
        // errors hash of 3 the partial value is (3 + 62) * 31 = 2015.
        int hash = (this.errors.hashCode() + (this.sessions.hashCode() * 31)) * 31;
        OpenSession open = this.openSession;
        if (open == null) {
            return hash;
        }
        return open.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "TelemetryBuffer(sessions=" + this.sessions + ", errors=" + this.errors + ", open=" + this.openSession + ")";
    }
}
