/*
 * Collects element definitions in parallel lists that PluginSerialDescriptor copies into arrays,
 * so position i in every list describes the same element. addElement checks the name against
 * uniqueNames before touching any list, which keeps the lists aligned when a duplicate is
 * rejected.
 */
package app.zalleno.serial;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SerialDescriptorBuilder {
    public final String serialName;
    public final ArrayList elementNames;
    public final HashSet uniqueNames;
    public final ArrayList elementDescriptors;
    public final ArrayList elementKinds;
    public final ArrayList elementOptional;

    public SerialDescriptorBuilder(String serialName) {
        this.serialName = serialName;
        elementNames = new ArrayList();
        uniqueNames = new HashSet();
        elementDescriptors = new ArrayList();
        elementKinds = new ArrayList();
        elementOptional = new ArrayList();
    }

    public static void addElement(SerialDescriptorBuilder builder, String str, SerialDescriptor elementDescriptor) {
        List emptyList = CollectionsKt.emptyList();
        boolean addRet = builder.uniqueNames.add(str);
        if (!addRet) {
            // A duplicate throws IllegalArgumentException naming both the element and this
            // builder; nothing has been appended to any list at that point.
            throw new IllegalArgumentException(("Element with name '" + str + "' is already registered in " + builder.serialName).toString());
        }
        builder.elementNames.add(str);
        builder.elementDescriptors.add(elementDescriptor);
        builder.elementKinds.add(emptyList);
        // Each new element starts with no annotations and is marked not optional.
        builder.elementOptional.add(Boolean.FALSE);
    }
}
