package m3;

import Z2.Function;

/**
 * Reports the arity directly. TypeIntrinsics checks this before testing each FunctionN interface.
 */
public interface FunctionBase extends Function {
   int getArity();
}
