/*
 * check returns normally for every nonzero int, negatives included, and throws
 * NullPointerException only for 0.
 */
package util

/** Value checks outlined from the app's generated code. */
object Values {
    /** A value of 0 stands for a missing one and throws [NullPointerException], like RuntimeHelpers.throwNullIfZero. */
    @JvmStatic
    fun check(value: Int) {
        if (value == 0) throw NullPointerException()
    }
}
