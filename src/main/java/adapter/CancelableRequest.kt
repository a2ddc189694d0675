/*
 * Holds a cancel action and two flags that other code sets. The class only stores them, and both
 * flags start false.
 */
package adapter

/**
 * A request that a dialog can cancel (CancelListener's default kind): cancelling marks it
 * cancelled and finished and runs [onCancel].
 */
class CancelableRequest(@JvmField val onCancel: () -> Unit) {
    @JvmField var cancelled = false
    @JvmField var finished = false
}
