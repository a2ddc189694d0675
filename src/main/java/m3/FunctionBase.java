/*
 * Marks a Kotlin function object that reports its parameter count at runtime.
 */
package m3;

import kotlin.Function;

public interface FunctionBase extends Function {
   int getArity();
}
