/*
 * Mutable boxed long; every holder of the instance sees writes to element.
 */
package m3;

import java.io.Serializable;

public final class LongRef implements Serializable {
   public long element;

   @Override
   public final String toString() {
      return String.valueOf(this.element);
   }
}
