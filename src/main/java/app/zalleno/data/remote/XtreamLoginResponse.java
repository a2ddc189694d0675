/*
 * Holds the two optional parts of a login reply, user_info and server_info, and converts it to and
 * from a serial format through kotlinx.serialization. Companion.serializer hands out the single
 * $serializer, whose descriptor marks both elements optional. Decoding walks the element indices
 * the decoder reports and records each one seen in a bit mask. It then passes that mask to the
 * constructor, which keeps only the values whose bit is set. Encoding writes a part only when it
 * is non-null or when the format asks for defaults.
 */
package app.zalleno.data.remote;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class XtreamLoginResponse {
    /**
     * Callers get the serializer through this object's serializer(), which returns the shared
     * $serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion();

    public final UserInfo userInfo;

    public final ServerInfo serverInfo;

    // Bit n of flags tells whether element n was present in the decoded input.
    public XtreamLoginResponse(int flags, UserInfo userInfo, ServerInfo serverInfo) {
        // Element 0 is user_info. With flags 2 (only server_info seen), userInfo becomes null here
        // whatever argument was passed, so the mask, not the argument, decides what is kept.
        if ((flags & 1) == 0) {
            this.userInfo = null;
        } else {
            this.userInfo = userInfo;
        }
        if ((flags & 2) == 0) {
            this.serverInfo = null;
        } else {
            this.serverInfo = serverInfo;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof XtreamLoginResponse)) {
            return false;
        }
        XtreamLoginResponse xtreamLoginResponse = (XtreamLoginResponse) other;
        // Intrinsics.areEqual is null-safe, so two responses that both lack the same part still
        // compare equal.
        return Intrinsics.areEqual(this.userInfo, xtreamLoginResponse.userInfo) && Intrinsics.areEqual(this.serverInfo, xtreamLoginResponse.serverInfo);
    }

    @Override
    public final int hashCode() {
        UserInfo userInfo = this.userInfo;
        // A null part contributes 0, which matches equals treating two nulls as equal, and the
        // multiply by 31 keeps the two fields' positions distinct in the hash.
        int hashCode = (userInfo == null ? 0 : userInfo.hashCode()) * 31;
        ServerInfo serverInfo = this.serverInfo;
        return hashCode + (serverInfo != null ? serverInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "XtreamLoginResponse(userInfo=" + this.userInfo + ", serverInfo=" + this.serverInfo + ")";
    }


    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor is given
            // this serializer. The element count 2 must match the addElement calls below.
            $serializer xtreamLoginResponseSerializer = new $serializer();
            INSTANCE = xtreamLoginResponseSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("app.zalleno.data.remote.XtreamLoginResponse", xtreamLoginResponseSerializer, 2);
            // The second argument true marks the element optional, so input without it decodes to
            // null instead of failing as a missing field.
            pluginGeneratedSerialDescriptor.addElement("user_info", true);
            pluginGeneratedSerialDescriptor.addElement("server_info", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Entries must follow element index order, user_info at 0 and server_info at 1;
            // getNullable lets an explicit null be decoded for either.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(UserInfo.Companion.serializer()), BuiltinSerializersKt.getNullable(ServerInfo.Companion.serializer())};
        }

        @Override
        public final XtreamLoginResponse deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            UserInfo userInfo = null;
            boolean running = true;
            int flags = 0;
            ServerInfo serverInfo = null;
            while (running) {
                // decodeElementIndex yields the index of the next element found in the input, or
                // -1 (CompositeDecoder.DECODE_DONE) when the structure is exhausted, so elements
                // may arrive in any order.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    running = false;
                } else if (index == 0) {
                    // The value decoded so far goes back in as previousValue. The bit is set even
                    // when the decoded value is null, so an explicit null and an absent key both
                    // end as null but differ in flags.
                    userInfo = (UserInfo) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, UserInfo.Companion.serializer(), userInfo);
                    flags |= 1;
                } else if (index == 1) {
                    serverInfo = (ServerInfo) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, ServerInfo.Companion.serializer(), serverInfo);
                    flags |= 2;
                } else {
                    // Any index outside 0..1 stops decoding with UnknownFieldException carrying
                    // that index.
                    throw new UnknownFieldException(index);
                }
            }
            // endStructure closes the structure opened by beginStructure before the result object
            // is built.
            compositeDecoder.endStructure(serialDescriptor);
            return new XtreamLoginResponse(flags, userInfo, serverInfo);
        }

        public final void serialize(Encoder encoder, XtreamLoginResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // shouldEncodeElementDefault reports whether the format wants default-valued elements
            // written. When it is false, a null userInfo is left out, so a response with only
            // serverInfo set encodes just server_info.
            boolean encodeUserInfo = compositeEncoder.shouldEncodeElementDefault(descriptor, 0);
            UserInfo userInfo = value.userInfo;
            if (encodeUserInfo || userInfo != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 0, UserInfo.Companion.serializer(), userInfo);
            }
            boolean encodeServerInfo = compositeEncoder.shouldEncodeElementDefault(descriptor, 1);
            ServerInfo serverInfo = value.serverInfo;
            if (encodeServerInfo || serverInfo != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 1, ServerInfo.Companion.serializer(), serverInfo);
            }
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Bridges the untyped serializer interface to the typed overload; a value of another type
         * fails the cast with ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (XtreamLoginResponse) obj);
        }

        private $serializer() {}

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
