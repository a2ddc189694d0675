/*
 * Base for lambda objects with a fixed arity, which TypeIntrinsics reads through FunctionBase;
 * toString text comes from ReflectionFactory.renderLambdaToString.
 */
package m3;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class Lambda implements FunctionBase, Serializable {
   public final int arity;

   public Lambda(int arity) {
      this.arity = arity;
   }

   @Override
   public final int getArity() {
      return arity;
   }

   @Override
   public final String toString() {
      Reflection.factory.getClass();
      String rendered = ReflectionFactory.renderLambdaToString(this);
      Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
      return rendered;
   }
}
