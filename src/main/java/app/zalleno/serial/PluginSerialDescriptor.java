package app.zalleno.serial;

import H3.M;

import T3.l_2;

import a3.m_2;
import a3.t_2;
import a3.w_2;
import a3.x_2;
import a3.y_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Descriptor built from a builder's lists at construction. Element data is held in arrays indexed
 * by element position.
 */
public final class PluginSerialDescriptor implements SerialDescriptor, H3.j {
    public final String serialName;
    public final a.a_2 outerBuilder;
    public final int elementCount;
    public final HashSet elementNameSet;
    public final String[] elementNameArray;
    public final SerialDescriptor[] elementDescriptorArray;
    public final List[] elementAnnotations;
    public final boolean[] elementOptionality;
    public final Map elementIndexByName;
    public final SerialDescriptor[] typeParameterDescriptors;
    public final Z2.j hashCodeLazy;

    public PluginSerialDescriptor(String str, a.a_2 aSerialKind, int i, List list, SerialDescriptorBuilder serialDescriptorBuilder) {
        this.serialName = str;
        this.outerBuilder = aSerialKind;
        // elementCount comes from the caller, not the builder. Indexed accessors read the arrays,
        // so the two must agree.
        this.elementCount = i;
        ArrayList arrayList = serialDescriptorBuilder.elementNames;
        m3.g_2.e(arrayList, "<this>");
        HashSet hashSet = new HashSet(y_2.Y(m_2.f0(arrayList, 12)));
        a3.k_2.C0(arrayList, hashSet);
        this.elementNameSet = hashSet;
        this.elementNameArray = (String[]) arrayList.toArray(new String[0]);
        this.elementDescriptorArray = M.c(serialDescriptorBuilder.elementDescriptors);
        this.elementAnnotations = (List[]) serialDescriptorBuilder.elementKinds.toArray(new List[0]);
        ArrayList arrayList2 = serialDescriptorBuilder.elementOptional;
        m3.g_2.e(arrayList2, "<this>");
        boolean[] zArr = new boolean[arrayList2.size()];
        Iterator it = arrayList2.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            zArr[i2] = (Boolean) it.next();
            i2++;
        }
        this.elementOptionality = zArr;
        m3.g_2.e(elementNameArray, "<this>");
        // Maps each name to its position. The builder rejects duplicates, so each name has exactly
        // one index.
        a3.j indexedIterable = new a3.j(1, new SwitchLambda0(6, elementNameArray));
        ArrayList arrayList3 = new ArrayList(m_2.f0(indexedIterable, 10));
        Iterator it2 = indexedIterable.iterator();
        while (true) {
            x_2 indexedIterator = (x_2) it2;
            if (!indexedIterator.j.hasNext()) {
                break;
            }
            w_2 indexedValue = (w_2) indexedIterator.next();
            arrayList3.add(new Z2.f_2(indexedValue.b, indexedValue.a));
        }
        this.elementIndexByName = y_2.b0(arrayList3);
        this.typeParameterDescriptors = M.c(list);
        // The hash is computed once, on first use, by SwitchLambda0 case 0.
        this.hashCodeLazy = new Z2.j(new SwitchLambda0(0, this));
    }

    @Override
    public final String a(int i) {
        return this.elementNameArray[i];
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final int c(String str) {
        m3.g_2.e(str, "name");
        Integer num = (Integer) this.elementIndexByName.get(str);
        // Unknown names give -3.
        return num != null ? num.intValue() : -3;
    }

    @Override
    public final String d() {
        return this.serialName;
    }

    @Override
    public final Set e() {
        return this.elementNameSet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PluginSerialDescriptor) {
                if (this.serialName.equals(((SerialDescriptor) obj).d())) {
                    // Equal only to another PluginSerialDescriptor with the same name, equal type
                    // parameters, the same count, and per element the same serial name and kind.
                    // Element names, annotations and optionality are not compared.
                    if (Arrays.equals(this.typeParameterDescriptors, ((PluginSerialDescriptor) obj).typeParameterDescriptors) && ((SerialDescriptor) obj).l() == this.elementCount) {
                        for (int i = 0; i < this.elementCount; i++) {
                            SerialDescriptor serialDescriptor = this.elementDescriptorArray[i];
                            if (!m3.g_2.a(serialDescriptor.d(), ((SerialDescriptor) obj).h(i).d()) || !m3.g_2.a(serialDescriptor.i(), ((SerialDescriptor) obj).h(i).i())) {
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
    public final boolean f() {
        return false;
    }

    @Override
    public final List g(int i) {
        return this.elementAnnotations[i];
    }

    @Override
    public final SerialDescriptor h(int i) {
        return this.elementDescriptorArray[i];
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final a.a_2 i() {
        return this.outerBuilder;
    }

    @Override
    public final boolean j(int i) {
        return this.elementOptionality[i];
    }

    @Override
    public final List k() {
        return t_2.i;
    }

    @Override
    public final int l() {
        return this.elementCount;
    }

    @Override
    public final String toString() {
        // Example: "Foo(a: kotlin.Int, b: kotlin.String)".
        return a3.k_2.s0(l_2.V(0, this.elementCount), ", ", this.serialName + "(", ")", new SwitchLambda1(0, this), 24);
    }
}
