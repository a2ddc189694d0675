/*
 * Orders objects by the Integer that orderMap gives to each object's selected key, so elements
 * follow the map's ranking. Keys missing from the map rank as Integer.MAX_VALUE and sort after all
 * mapped keys.
 */
package xtream;

import java.util.Comparator;
import java.util.LinkedHashMap;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class ByIndexComparator implements Comparator {
  public final LinkedHashMap orderMap;
  public final Function1 keySelector;

  public ByIndexComparator(LinkedHashMap linkedHashMap, Function1 keySelector) {
    this.orderMap = linkedHashMap;
    this.keySelector = keySelector;
  }

  @Override // java.util.Comparator
  public final int compare(Object obj, Object obj2) {
    Function1 selector = this.keySelector;
    Object objB = selector.invoke(obj);
    LinkedHashMap map = this.orderMap;
    Integer numValueOf = (Integer) map.get(objB);
    // Example: orderMap {x=0, y=1} and selected keys y, x, z give ranks 1, 0 and MAX, so the
    // sorted order is x, y, z. Two missing keys compare equal. compareValues compares the ranks
    // instead of subtracting them, so extreme values cannot overflow.
    int iIntValue = numValueOf != null ? numValueOf.intValue() : Integer.MAX_VALUE;
    Object objB2 = selector.invoke(obj2);
    Integer numValueOf2 = (Integer) map.get(objB2);
    return ComparisonsKt.compareValues(iIntValue, numValueOf2 != null ? numValueOf2.intValue() : Integer.MAX_VALUE);
  }
}
