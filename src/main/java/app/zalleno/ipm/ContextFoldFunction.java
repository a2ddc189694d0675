/*
 * Function2 whose kind, fixed at construction, picks which of ten branches invoke runs. Most
 * branches take an accumulator and one element and return the next accumulator, so an instance can
 * be passed as the step of a fold. Each branch casts its arguments to the types it expects, so a
 * kind paired with the wrong arguments fails with ClassCastException. Kinds 7, 8 and the default
 * branch react only to elements that are z3.v_2 instances and pass every other element through
 * without effect.
 */
package app.zalleno.ipm;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Two-argument steps (mostly folds over coroutine context elements), chosen by kind.
public final class ContextFoldFunction implements Function2 {
    public final int kind;

    public ContextFoldFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
    
            // Only a type and null check: getClass on a null or on a non-Integer cast fails, and
            // otherwise the result is always TRUE.
            case 0: {
                ((Integer) p1).getClass();
                ((Integer) p2).getClass();
                IpmConfigCompanion companion = IpmConfig.Companion;
    
                return Boolean.TRUE;
            }
    
            case 1: {
                String acc = (String) p1;
                d3.f_2 element = (d3.f_2) p2;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Joins element strings with ", " and no leading separator: "" with A gives "A",
                // then "A" with B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
    
            case 2: {
                d3.h_2 acc = (d3.h_2) p1;
                d3.f_2 element = (d3.f_2) p2;
                d3.h_2 result = element;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(result, "element");
                // Removes the element's key from acc. If nothing is left (the empty i_2 instance),
                // the element alone is the result. Otherwise, any entry under key d3.d.i is pulled
                // out and placed outermost: with no such entry the result is b_2(element, rest),
                // if it was the only entry the result is b_2(entry, element), and otherwise it is
                // b_2(entry, b_2(element, rest)).
                d3.h_2 without = acc.d(element.getKey());
                d3.i_2 empty = d3.i_2.i;
                if (without != empty) {
                    d3.d key = d3.d.i;
                    d3.e_2 keyElement = (d3.e_2) without.s(key);
                    if (keyElement == null) {
                        result = new d3.b_2(element, without);
                    } else {
                        d3.h_2 rest = without.d(key);
                        if (rest == empty) {
                            result = new d3.b_2(keyElement, result);
                        } else {
                            result = new d3.b_2(keyElement, new d3.b_2(element, rest));
                        }
                    }
                }
                return result;
            }
    
            case 3: {
                Boolean flag = (Boolean) p1;
                // Unboxing forces a null check, and the flag is returned unchanged whatever the
                // element is.
                flag.booleanValue();
                d3.f_2 element = (d3.f_2) p2;
                return flag;
            }
    
            case 4:
                return ((d3.h_2) p1).i((d3.f_2) p2);
    
            // Same call as kind 4, so both kinds behave identically.
            case 5:
                return ((d3.h_2) p1).i((d3.f_2) p2);
    
            case 6: {
                int intValue = (Integer) p1;
                d3.f_2 element = (d3.f_2) p2;
                // Counts elements: the result grows by one per element, whatever its type.
                return intValue + 1;
            }
    
            case 7: {
                d3.f_2 element = (d3.f_2) p2;
                if (element instanceof z3.v_2) {
                    Integer count = null;
                    // A non-Integer accumulator, such as an element stored on an earlier step,
                    // counts as 1. Starting from 0, the first z3.v_2 element replaces the
                    // accumulator with itself, and the next one turns it into 1 + 1 = 2.
                    if (p1 instanceof Integer) {
                        count = (Integer) p1;
                    }
                    int intValue;
                    if (count != null) {
                        intValue = count;
                    } else {
                        intValue = 1;
                    }
                    if (intValue == 0) {
                        p1 = element;
                    } else {
                        p1 = intValue + 1;
                    }
                }
                return p1;
            }
    
            case 8: {
                z3.v_2 current = (z3.v_2) p1;
                d3.f_2 element = (d3.f_2) p2;
                // Keeps the first z3.v_2 element found and ignores all later ones.
                return current == null ? (element instanceof z3.v_2 ? (z3.v_2) element : null) : current;
            }
    
            default: {
                z3.y_2 accumulator = (z3.y_2) p1;
                d3.f_2 element = (d3.f_2) p2;
                if (element instanceof z3.v_2) {
                    z3.v_2 v = (z3.v_2) element;
                    // Stores v.e(accumulator.a) in b and v in c at the same index d, then advances
                    // d. Both arrays need room for every matching element, or the write throws
                    // ArrayIndexOutOfBoundsException. The accumulator is changed in place.
                    Object value = v.e(accumulator.a);
                    int index = accumulator.d;
                    accumulator.b[index] = value;
                    accumulator.d = 1 + index;
                    accumulator.c[index] = v;
                }
                return accumulator;
            }
        }
    }

}
