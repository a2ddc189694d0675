/*
 * Value object recording where the catalog was scrolled for a given key: a list position with its
 * offset and a grid position, compared on all four fields.
 */
package vod;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollPosition {
   public final String key;
   public final int listPos;
   public final int listOffset;
   public final int gridPos;

   /**
    * The key comes last in the arguments but first in the fields, and it must be non-null.
    */
   public ScrollPosition(int listPos, int listOffset, int gridPos, String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      this.key = key;
      this.listPos = listPos;
      this.listOffset = listOffset;
      this.gridPos = gridPos;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ScrollPosition)) {
         return false;
      } else {
         ScrollPosition position = (ScrollPosition) other;
         if (!Intrinsics.areEqual(this.key, position.key)) {
            return false;
         } else if (this.listPos != position.listPos) {
            return false;
         } else if (this.listOffset != position.listOffset) {
            return false;
         } else {
            return this.gridPos == position.gridPos;
         }
      }
   }

   @Override
   public final int hashCode() {
      // E.g. key "a" (hash 97), listPos 1, listOffset 0 and gridPos 2 give ((97*31+1)*31+0)*31+2 =
      // 2890690.
      return ((this.key.hashCode() * 31 + this.listPos) * 31 + this.listOffset) * 31 + this.gridPos;
   }

   @Override
   public final String toString() {
      // Printed with the prefix "Place(" rather than the class name.
      StringBuilder builder = new StringBuilder("Place(key=");
      builder.append(this.key);
      builder.append(", listPos=");
      builder.append(this.listPos);
      builder.append(", listOffset=");
      builder.append(this.listOffset);
      builder.append(", gridPos=");
      builder.append(this.gridPos);
      builder.append(")");
      return builder.toString();
   }
}
