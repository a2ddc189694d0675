/*
 * Base for references to a callable: it holds the receiver, owning class, name and signature, and
 * builds a KClass for the owner. ownerKClass gives a plain ClassReference when isTopLevel is set
 * and otherwise goes through Reflection.createKClass. Subclasses supply computeReflected, and the
 * reflected field caches its result.
 */
package m3;

import java.io.Serializable;
import kotlin.reflect.KCallable;
import kotlin.reflect.KClass;

public abstract class CallableReference implements KCallable, Serializable {
   /**
    * Transient, so it is not serialized and starts as null after deserialization.
    */
   public transient KCallable reflected;
   public final Object receiver;
   public final Class owner;
   public final String name;
   public final String signature;
   public final boolean isTopLevel;

   public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = isTopLevel;
   }

   public final KClass ownerKClass() {
      Class ownerClass = this.owner;
      KClass result;
      if (this.isTopLevel) {
         Reflection.factory.getClass();
         result = new ClassReference(ownerClass);
      } else {
         result = Reflection.createKClass(ownerClass);
      }

      return result;
   }

   public abstract KCallable computeReflected();
}
