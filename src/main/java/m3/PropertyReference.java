/*
 * Property reference identified by the owner KClass, name, signature and receiver. getReflected
 * caches the reflected form, which toString and equals against other KProperty types rely on.
 * Because selfReflected is false, getReflected calls computeReflected once and stores the result
 * in reflected.
 */
package m3;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyReference extends CallableReference implements KProperty {
   public final boolean selfReflected;

   public PropertyReference(Object receiver, Class owner, String name, String signature) {
      // Always passes true for isTopLevel, so ownerKClass builds a plain ClassReference.
      super(receiver, owner, name, signature, true);
      this.selfReflected = false;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof PropertyReference) {
         CallableReference reference = (PropertyReference) other;
         return !this.ownerKClass().equals(reference.ownerKClass()) ? false : (!this.name.equals(reference.name) ? false : (!this.signature.equals(reference.signature) ? false : Intrinsics.areEqual(this.receiver, reference.receiver)));
      } else if (other instanceof KProperty) {
         // A KProperty of another implementation is compared through this reference's reflected
         // form, using that object's equals.
         return other.equals(this.getReflected());
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // The receiver is left out of the hash even though equals checks it, so references differing
      // only by receiver share a hash.
      return (this.ownerKClass().hashCode() * 31 + this.name.hashCode()) * 31 + this.signature.hashCode();
   }

   public final KCallable getReflected() {
      KCallable callable;
      if (this.selfReflected) {
         callable = this;
      } else {
         callable = this.reflected;
         if (callable == null) {
            callable = this.computeReflected();
            this.reflected = callable;
         }
      }

      return callable;
   }

   @Override
   public final String toString() {
      KCallable callable = this.getReflected();
      if (callable != this) {
         return callable.toString();
      } else {
         // Reached when computeReflected returned this; e.g. name "title" gives "property title
         // (Kotlin reflection is not available)".
         return RuntimeHelpers.appendTwoStrings(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
      }
   }
}
