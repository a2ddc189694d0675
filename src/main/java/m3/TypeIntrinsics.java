/*
 * Runtime checks for casting an object to a Kotlin function type of a given arity. castToFunction
 * throws ClassCastException unless the value is null or is a Function whose arity matches. The
 * arity is read from FunctionBase.getArity or inferred from the FunctionN interface the object
 * implements. asArrayIterator wraps an object array in an iterator.
 */
package m3;

import app.util.RuntimeHelpers;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;

public abstract class TypeIntrinsics {
   public static void castToFunction(int arity, Object value) {
      // Null passes without a check; e.g. a Lambda of arity 2 checked against arity 1 throws, with
      // a message naming its class and the target type.
      if (value != null && !isFunctionOfArity(arity, value)) {
         String functionName = RuntimeHelpers.prefixInt(arity, "kotlin.jvm.functions.Function");
         String message = value.getClass().getName() + " cannot be cast to " + functionName;
         ClassCastException exception = new ClassCastException(message);
         // sanitizeStackTrace drops this class's frames, so the trace starts at the caller that
         // attempted the cast.
         Intrinsics.sanitizeStackTrace(exception, TypeIntrinsics.class.getName());
         throw exception;
      }
   }

   public static boolean isFunctionOfArity(int arity, Object value) {
      boolean result;
      if ((value instanceof Function) && getFunctionArity(value) == arity) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static int getFunctionArity(Object value) {
      int arity;
      // FunctionBase is checked first, so its reported arity wins over any FunctionN interface it
      // also implements. A Function matching none of these gives -1, which no non-negative arity
      // matches.
      if (value instanceof FunctionBase) {
         arity = ((FunctionBase) value).getArity();
      } else if (value instanceof Function0) {
         arity = 0;
      } else if (value instanceof Function1) {
         arity = 1;
      } else if (value instanceof Function2) {
         arity = 2;
      } else if (value instanceof Function3) {
         arity = 3;
      } else if (value instanceof Function4) {
         arity = 4;
      } else if (value instanceof Function5) {
         arity = 5;
      } else if (value instanceof Function6) {
         arity = 6;
      } else {
         arity = -1;
      }

      return arity;
   }

   public static final java.util.Iterator asArrayIterator(Object[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      return ArrayIteratorKt.iterator(array);
   }
}
