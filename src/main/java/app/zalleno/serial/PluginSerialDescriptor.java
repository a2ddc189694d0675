/*
 * Builds an immutable descriptor once from a SerialDescriptorBuilder's parallel lists. Element
 * names, element descriptors, annotation lists and optional flags are copied into arrays indexed
 * by element position, and a name-to-index map and a name set are derived for lookup. Index-based
 * getters read those arrays directly, so an index outside 0 to elementCount - 1 throws. The hash
 * code is computed lazily through SwitchLambda0 case 0, and toString formats each element through
 * SwitchLambda1 case 0. The descriptor is never nullable or inline and carries no class-level
 * annotations.
 */
package app.zalleno.serial;

import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.CachedNames;
import kotlinx.serialization.internal.Platform_commonKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PluginSerialDescriptor implements SerialDescriptor, CachedNames {
    public final String serialName;
    /**
     * Holds the kind passed in; getKind returns it.
     */
    public final SerialKind outerBuilder;
    /**
     * Taken as given rather than from the builder lists; equals and toString loop over it, so it
     * must not exceed the array lengths.
     */
    public final int elementCount;
    public final HashSet elementNameSet;
    public final String[] elementNameArray;
    public final SerialDescriptor[] elementDescriptorArray;
    public final List[] elementAnnotations;
    public final boolean[] elementOptionality;
    public final Map elementIndexByName;
    public final SerialDescriptor[] typeParameterDescriptors;
    public final Lazy hashCodeLazy;

    public PluginSerialDescriptor(String str, SerialKind aSerialKind, int i, List list, SerialDescriptorBuilder serialDescriptorBuilder) {
        this.serialName = str;
        this.outerBuilder = aSerialKind;
        this.elementCount = i;
        ArrayList arrayList = serialDescriptorBuilder.elementNames;
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        // Sized by the library's capacity helper so the set need not grow while the names are
        // copied in.
        HashSet hashSet = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 12)));
        CollectionsKt.toCollection(arrayList, hashSet);
        this.elementNameSet = hashSet;
        this.elementNameArray = (String[]) arrayList.toArray(new String[0]);
        // Builder order is kept, so index i here matches elementNameArray[i],
        // elementAnnotations[i] and elementOptionality[i].
        this.elementDescriptorArray = Platform_commonKt.compactArray(serialDescriptorBuilder.elementDescriptors);
        this.elementAnnotations = (List[]) serialDescriptorBuilder.elementKinds.toArray(new List[0]);
        ArrayList arrayList2 = serialDescriptorBuilder.elementOptional;
        Intrinsics.checkNotNullParameter(arrayList2, "<this>");
        boolean[] zArr = new boolean[arrayList2.size()];
        Iterator it = arrayList2.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            // Unboxes each flag; a null entry would throw here, and the builder's addElement
            // stores FALSE for each element it adds.
            zArr[i2] = (Boolean) it.next();
            i2++;
        }
        this.elementOptionality = zArr;
        Intrinsics.checkNotNullParameter(elementNameArray, "<this>");
        Iterable indexedIterable = ArraysKt.withIndex(elementNameArray);
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexedIterable, 10));
        Iterator it2 = indexedIterable.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            IndexedValue indexedValue = (IndexedValue) it2.next();
            // Pairs each name with its position; e.g. names id, title map id to 0 and title to 1.
            // The names are unique because the builder rejects duplicates.
            arrayList3.add(new Pair(indexedValue.getValue(), indexedValue.getIndex()));
        }
        this.elementIndexByName = MapsKt.toMap(arrayList3);
        this.typeParameterDescriptors = Platform_commonKt.compactArray(list);
        // The hash is deferred to the first hashCode call and then cached by the Lazy.
        this.hashCodeLazy = LazyKt.lazy(new SwitchLambda0(0, this));
    }

    @Override
    public final String getElementName(int i) {
        return this.elementNameArray[i];
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        Integer num = (Integer) this.elementIndexByName.get(str);
        // An unknown name yields -3 rather than an exception; e.g. with names id, title, "title"
        // gives 1 and "missing" gives -3.
        return num != null ? num.intValue() : -3;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final Set getSerialNames() {
        // Returns the set of element names, not of descriptor serial names.
        return this.elementNameSet;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality needs the same serial name, equal type-parameter arrays, the same element
        // count, and at each index matching element serial names and kinds; element names,
        // optionality and annotations are not compared. An object that is not a
        // PluginSerialDescriptor is never equal.
        if (this != obj) {
            if (obj instanceof PluginSerialDescriptor) {
                if (this.serialName.equals(((SerialDescriptor) obj).getSerialName())) {
                    if (Arrays.equals(this.typeParameterDescriptors, ((PluginSerialDescriptor) obj).typeParameterDescriptors) && ((SerialDescriptor) obj).getElementsCount() == this.elementCount) {
                        for (int i = 0; i < this.elementCount; i++) {
                            SerialDescriptor serialDescriptor = this.elementDescriptorArray[i];
                            if (!Intrinsics.areEqual(serialDescriptor.getSerialName(), ((SerialDescriptor) obj).getElementDescriptor(i).getSerialName()) || !Intrinsics.areEqual(serialDescriptor.getKind(), ((SerialDescriptor) obj).getElementDescriptor(i).getKind())) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final List getElementAnnotations(int i) {
        return this.elementAnnotations[i];
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.elementDescriptorArray[i];
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final SerialKind getKind() {
        return this.outerBuilder;
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.elementOptionality[i];
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final int getElementsCount() {
        return this.elementCount;
    }

    @Override
    public final String toString() {
        // Limit -1 means no truncation, so every element is shown; e.g. a descriptor Point with x
        // and y of kotlin.Int prints Point(x: kotlin.Int, y: kotlin.Int).
        return CollectionsKt.joinToString(RangesKt.until(0, this.elementCount), ", ", this.serialName + "(", ")", -1, "...", new SwitchLambda1(0, this));
    }
}
