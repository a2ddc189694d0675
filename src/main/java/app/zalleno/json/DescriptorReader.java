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

    // The marker's callback for an element absent from the input: true, kept in optional, when the
    // element is read as null, as it is not optional and its type is nullable.
    public final boolean readIfAbsent(SerialDescriptor descriptor, int index) {
        boolean z = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable();
        this.optional = z;
        return z;
    }
}
