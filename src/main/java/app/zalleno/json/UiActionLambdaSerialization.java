package app.zalleno.json;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The kind of UiActionLambda that R8 merged in from kotlinx-serialization: kind 0 builds a
 * descriptor's map of alternative JSON names (JsonNames) to element indexes, the library's internal
 * buildDeserializationNamesMap; its helpers (HomeCompanion here: the descriptor check and
 * putOrThrow) are internal to the library, and nothing in the app creates this kind. So this file
 * copies library internals and stays out of the build (README).
 */
public final class UiActionLambdaSerialization implements Function0 {
    public final int action;
    public final Object subject;
    public final Object argument;

    public UiActionLambdaSerialization(Object subject, int action, Object argument) {
        this.action = action;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Json json = (Json) this.argument;
                SerialDescriptor serialDescriptor = (SerialDescriptor) this.subject;
                // Lowercasing applies only when the configuration is case-insensitive and the
                // descriptor kind equals PrimaryFlagAction.secondary.
                boolean lowercase = json.getConfiguration().getDecodeEnumsCaseInsensitive() && Intrinsics.areEqual(serialDescriptor.getKind(), SerialKind.ENUM.INSTANCE);
                // The descriptor is checked before any names are collected.
                HomeCompanion.checkDescriptor(json, serialDescriptor);
                int count = serialDescriptor.getElementsCount();
                for (int i = 0; i < count; i++) {
                    ArrayList matches = new ArrayList();
                    for (Object annotation : serialDescriptor.getElementAnnotations(i)) {
                        if (annotation instanceof JsonNames) {
                            matches.add(annotation);
                        }
                    }
                    // An element with no JsonNames annotation or with more than one contributes no
                    // alternative names.
                    JsonNames jsonNames = (JsonNames) (matches.size() == 1 ? matches.get(0) : null);
                    if (jsonNames != null) {
                        for (String name : jsonNames.names()) {
                            if (lowercase) {
                                // Locale.ROOT keeps the lowercased keys independent of the device
                                // locale.
                                name = name.toLowerCase(Locale.ROOT);
                            }
                            HomeCompanion.putIndex(linkedHashMap, serialDescriptor, name, i);
                        }
                    }
                    // The element's own name is added only in lowercase mode.
                    if (lowercase) {
                        String lowerCase = serialDescriptor.getElementName(i).toLowerCase(Locale.ROOT);
                        HomeCompanion.putIndex(linkedHashMap, serialDescriptor, lowerCase, i);
                    }
                }
                // An empty result returns the shared EmptyMap instead of the new LinkedHashMap.
                return linkedHashMap.isEmpty() ? MapsKt.emptyMap() : linkedHashMap;
            default:
                throw new IllegalStateException("kind " + this.action + " is in UiActionLambda");
        }
    }
}
