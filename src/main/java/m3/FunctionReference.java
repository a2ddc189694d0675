/*
 * Function reference that acts as its own reflected form, since computeReflected returns this.
 * equals compares name, signature, flags, arity, receiver and the owner KClass. hashCode mixes
 * only the owner, name and signature, and toString builds fixed text from the name.
 */
package m3;

import app.util.RuntimeHelpers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.Function;

public abstract class FunctionReference extends CallableReference implements FunctionBase, KCallable, Function {
   public final int arity;
   public final int flags;

   /**
    * Uses the Kotlin runtime's NO_RECEIVER sentinel, so unbound references share one receiver
    * value and compare equal on it.
    */
   public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
      this(arity, kotlin.jvm.internal.CallableReference.NO_RECEIVER, owner, name, signature, flags);
   }

   public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      // Bit 0 of flags sets isTopLevel, which decides how ownerKClass builds the owner's KClass;
      // e.g. flags 1 is top level, flags 2 is not.
      super(receiver, owner, name, signature, (flags & 1) == 1);
      this.arity = arity;
      this.flags = 0;
   }

   @Override
   public final int getArity() {
      return arity;
   }

   @Override
   public final KCallable computeReflected() {
      Reflection.factory.getClass();
      return this;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else if (other instanceof FunctionReference) {
         FunctionReference reference = (FunctionReference) other;
         if (!name.equals(reference.name)) {
            return false;
         } else if (!signature.equals(reference.signature)) {
            return false;
         } else if (flags != reference.flags) {
            return false;
         } else if (arity != reference.arity) {
            return false;
         } else if (!Intrinsics.areEqual(receiver, reference.receiver)) {
            return false;
         } else {
            return ownerKClass().equals(reference.ownerKClass()) ? result : false;
         }
      } else if (other instanceof FunctionReference) {
         KCallable callable = this.reflected;
         if (callable == null) {
            computeReflected();
            this.reflected = this;
            callable = this;
         }

         return other.equals(callable);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      ownerKClass();
      // The owner hash times 31 is combined with the name through hashCombine, then the signature
      // hash is added. Arity and receiver are left out, so references differing only there
      // collide, but equals still tells them apart.
      int hash = RuntimeHelpers.hashCombine(ownerKClass().hashCode() * 31, 31, name);
      return signature.hashCode() + hash;
   }

   @Override
   public final String toString() {
      KCallable callable = this.reflected;
      if (callable == null) {
         computeReflected();
         this.reflected = this;
         callable = this;
      }

      if (callable != this) {
         return callable.toString();
      } else {
         // With the cached value being this, the name alone picks the text: "<init>" gives the
         // constructor wording, and any other name such as "load" gives "function load (Kotlin
         // reflection is not available)".
         return "<init>".equals(name) ? "constructor (Kotlin reflection is not available)" : "function " + name + " (Kotlin reflection is not available)";
      }
   }
}
