/*
 * Implements an immutable CoroutineContext as a left-linked chain. Each node holds one element
 * plus the rest of the context to its left, and the chain ends in a plain element. Lookups, folds
 * and removals walk the chain, and equality ignores element order.
 */
package d3

import app.zalleno.ipm.ContextFoldFunction
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class b_2(
    val element: CoroutineContext.Element,
    val left: CoroutineContext,
) : CoroutineContext, Serializable {

    /**
     * Counts the nodes plus the final element. For b_2(C, b_2(B, A)) it starts at 2, adds 1 for
     * the inner node and returns 3.
     */
    private fun size(): Int {
        var size = 2
        var cur = left
        while (true) {
            if (cur !is b_2) return size
            size++
            cur = cur.left
        }
    }

    private fun containsAll(other: b_2): Boolean {
        var cur: CoroutineContext = this
        while (cur is b_2) {
            // Every element here must be found in other under its key; together with equal sizes,
            // this makes both contexts hold the same elements.
            if (other[cur.element.key] != cur.element) return false
            cur = cur.left
        }
        val element = cur as CoroutineContext.Element
        return other[element.key] == element
    }

    override fun equals(other: Any?): Boolean = this === other || (other is b_2 && other.size() == size() && containsAll(other))

    /**
     * Summing the two hashes keeps the result the same whatever order the elements were chained
     * in.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Folds the left part first, so the leftmost element is visited first and this node's element
     * last.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            // The chain's end is a single element, which answers the key itself.
            if (next !is b_2) return next[key]
            cur = next
        }
    }

    /**
     * Any other context is folded in element by element through ContextFoldFunction; adding the
     * empty context returns this unchanged.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = if (context === EmptyCoroutineContext) this else context.fold(this, ContextFoldFunction(2)) as CoroutineContext

    /**
     * Only nodes above the match are rebuilt. An absent key returns this unchanged, and a left
     * side that becomes empty leaves just element.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = when {
        element[key] != null -> left
        else -> {
            val newLeft = left.minusKey(key)
            when {
                newLeft === left -> this
                newLeft === EmptyCoroutineContext -> element
                else -> b_2(element, newLeft)
            }
        }
    }

    /**
     * The elements are joined by ContextFoldFunction in fold order, inside square brackets.
     */
    override fun toString(): String = "[" + fold("", ContextFoldFunction(1)) + "]"
}
