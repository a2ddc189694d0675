package app.zalleno.json;

import kotlinx.serialization.internal.ElementMarker;
import kotlinx.serialization.descriptors.SerialDescriptor;
import startup.ReadIfAbsentReference;

public final class DescriptorReader {
    public final ElementMarker decoder;
    public boolean optional;

    public DescriptorReader(SerialDescriptor descriptor) {
        // The marker calls back into this reader's readIfAbsent, passing a descriptor and an
        // element index.
        this.decoder = new ElementMarker(descriptor, new ReadIfAbsentReference(2, this, DescriptorReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 1));
    }
}
