/*
 * KClass wrapper around a Java Class with no reflection support: equality and hash follow the
 * wrapped class alone, and toString appends a note that Kotlin reflection is not available.
 */
package m3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class ClassReference implements KClass {
   public final Class jClass;

   public ClassReference(Class jClass) {
      this.jClass = jClass;
   }

   @Override
   public final Class getJavaClass() {
      return jClass;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Equal only when the other object is also a ClassReference over the same Class, so a KClass
      // of any other implementation never matches.
      if (other instanceof ClassReference && Intrinsics.areEqual(jClass, ((ClassReference) other).jClass)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return jClass.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append((Object) jClass);
      builder.append(" (Kotlin reflection is not available)");
      return builder.toString();
   }
}
