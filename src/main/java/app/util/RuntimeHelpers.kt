package app.util

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.J_2
import androidx.lifecycle.K_2
import app.db.ItemGroup
import collection.IpmConfigCompanion
import io.DataSink
import model.ModelExtras
import secondary.SecondaryInstance
import settings.Settings
import startup.AppInstanceHolder
import state.States
import text.DecodeOptions
import text.DecodedData
import text.Decoder
import androidx.media3.common.util.ParsableByteArray
import util.Debug
import util.Values
import java.util.HashMap
import java.util.Objects
import kotlin.reflect.KClass

object RuntimeHelpers {

    /** Throws [ClassCastException] when [o] is not null. */
    fun throwIfNotNull(o: Any?) {
        if (o != null) {
            throw ClassCastException()
        }
    }

    /** Logs [prefix] followed by [value]. */
    fun logWithValue(prefix: String, value: Int) {
        Debug.log("${prefix}${value}")
    }

    /** Logs [prefix] followed by [suffix]. */
    fun logWithText(prefix: String, suffix: String?) {
        Debug.log("${prefix}${suffix}")
    }

    /** Creates a model of [modelClass] through [provider] with the given [extras]. */
    fun createViewModel(provider: K_2, modelClass: KClass<*>, extras: ModelExtras): J_2 {
        @Suppress("UNCHECKED_CAST")
        return provider.g(
            modelClass.java as Class<out J_2>,
            extras,
        )
    }

    /**
     * Decodes the first [length] bytes of [bytes] with the default options and
     * returns everything the decoder emitted.
     */
    fun decodeBytes(loader: Decoder, bytes: ByteArray, length: Int): DecodedData {
        val buffer = IpmConfigCompanion.newBuilder()
        // Only bytes 0 until length are decoded. The decoder fills the buffer through the
        // ItemGroup, and the result holds whatever it emitted.
        loader.decode(bytes, 0, length, DecodeOptions.DEFAULT, ItemGroup(7, buffer))
        return DecodedData(buffer.build())
    }

    /** Writes [flag] bytes of [arg] to [loader] as part 0. */
    fun invokeWithFlag(loader: DataSink, arg: DataBuffer, flag: Int) {
        // flag is passed as the second argument and 0 as the third.
        loader.write(arg, flag, 0)
    }

    /**
     * Applies a state to a view: 0 detaches it from its parent, 1 makes it
     * visible, 2 gone and 3 invisible.
     */
    fun applyVisibility(view: View, state: Int) {
        // Any other ordinal falls through without changing the view.
        when (States.ordinal(state)) {
            0 -> {
                // A view without a parent is already detached, so state 0 does nothing.
                val parent = view.parent as ViewGroup? ?: return
                // The toString results are discarded, and they are evaluated only when verbose
                // logging is on for this tag.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    view.toString()
                    parent.toString()
                }
                parent.removeView(view)
            }

            1 -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Objects.toString(view)
                }
                view.visibility = View.VISIBLE
            }

            2 -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Objects.toString(view)
                }
                view.visibility = View.GONE
            }

            3 -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Objects.toString(view)
                }
                view.visibility = View.INVISIBLE
            }
        }
    }

    /** Converts an Android visibility constant into a state constant. */
    fun visibilityToState(visibility: Int): Int {
        return when (visibility) {
            View.INVISIBLE -> 4
            View.GONE -> 3
            View.VISIBLE -> 2
            else -> throw IllegalArgumentException(
                "Unknown visibility ${visibility}"
            )
        }
    }

    /** Returns the state of a view; a visible view with zero alpha counts as invisible. */
    fun computeVisibilityState(view: View): Int {
        val alphaZero = view.alpha == 0.0f
        // 0 is View.VISIBLE, so a fully transparent visible view maps to 4, the same as INVISIBLE.
        val visibilityZero = view.visibility == 0
        if (alphaZero && visibilityZero) return 4
        return visibilityToState(view.visibility)
    }

    /** Combines the four flags and sets bit 0x80. */
    fun combineFlags(a: Int, b: Int, c: Int, d: Int): Int {
        // Example: combineFlags(1, 2, 4, 8) gives 0x8F.
        return a or b or c or d or 0x80
    }

    /** Returns the bits of [value] under mask 0x180. */
    fun extractFlagBits(value: Int): Int {
        // The mask covers bits 0x80 and 0x100, so the bit set by combineFlags survives. For
        // example, 0x8F gives 0x80.
        return value and 0x180
    }

    /** Returns bit 0x40 of [value]. */
    fun extractFlagBit(value: Int): Int {
        // The result is either 0 or 0x40. For example, 0x8F gives 0.
        return value and 0x40
    }

    /** States 1 to 3 give false, 4 and 5 give true; any other value throws. */
    fun isTerminalState(value: Int): Boolean {
        // A value of 0, a negative value or a value above 5 throws NullPointerException, not
        // IllegalArgumentException.
        return when (value) {
            1, 2, 3 -> false

            4, 5 -> true

            else -> throw NullPointerException()
        }
    }

    /** True when the low three bits are 4, or are 3 and [isAncestorVisible] is set. */
    fun shouldSkipTransition(rawState: Int, isAncestorVisible: Boolean): Boolean {
        // Higher bits are ignored. For example, 0x0C gives state 4 and returns true, while 0x0B
        // gives 3 and returns true only when isAncestorVisible is set.
        val state = rawState and 0x7
        val isNone = state == 4
        val rawTarget = state == 3
        val target = isAncestorVisible && rawTarget
        return isNone || target
    }

    /** Encoded size of [encoded] plus the three given sizes. */
    fun computeSizeSum(encoded: Int, off: Int, len: Int, width: Int): Int {
        val neg = androidx.datastore.preferences.protobuf.k_2.F(encoded)
        // Only encoded goes through k_2.F, and the other three are added unchanged. An Int
        // overflow wraps without error.
        return neg + off + len + width
    }

    /** Adds the hash of [name] to [initial] and multiplies by [scale]. */
    fun hashCombine(initial: Int, scale: Int, name: String): Int {
        // Example: initial 0, name "a" (hash 97) and scale 31 give 3007. Overflow wraps.
        return (initial + name.hashCode()) * scale
    }

    /** Returns the settings of the current instance. */
    fun getDefaultSettings(context: AppInstanceHolder): Settings {
        return AppInstanceHolder.getInstance().getSettings()
    }

    /** Returns the secondary instance of the current instance. */
    fun getSecondaryInstance(context: AppInstanceHolder): SecondaryInstance {
        return AppInstanceHolder.getInstance().getSecondaryInstance()
    }

    /** Concatenates label, value, detail and error. */
    fun buildLabelString(value: Int, error: Int, label: String, detail: String?): String {
        // The output order is label, value, detail, error, which is not the parameter order. A
        // null detail prints as "null".
        return "${label}${value}${detail}${error}"
    }

    /** Concatenates prefix and value. */
    fun prefixInt(value: Int, prefix: String): String {
        return "${prefix}${value}"
    }

    /** Concatenates mid, first and last. */
    fun concatIntStrings(first: Int, mid: String, last: String?): String {
        // The output order is mid, first, last.
        return "${mid}${first}${last}"
    }

    /** Concatenates prefix and value. */
    fun concatLong(prefix: String, value: Long): String {
        return "${prefix}${value}"
    }

    /** Appends [value] and [text] to [sb] and returns its content. */
    fun appendLongAndString(sb: StringBuilder, value: Long, text: String?): String {
        // The builder passed in is itself modified. A null text appends "null".
        return sb.append(value).append(text).toString()
    }

    /** Appends [a] and [b] to [sb] and returns its content. */
    fun appendTwoStrings(sb: StringBuilder, a: String?, b: String?): String {
        return sb.append(a).append(b).toString()
    }

    /** Returns a builder holding prefix, initial and suffix. */
    fun newBuilderFromIntStrings(initial: Int, prefix: String, suffix: String?): StringBuilder {
        return StringBuilder(prefix)
            .append(initial)
            .append(suffix)
    }

    /** Throws a [NullPointerException] when [flag] is 0. */
    fun throwNullIfZero(flag: Int) {
        if (flag == 0) {
            val e = NullPointerException()
            // The exception goes to m3.g_2.g with that class name before it is thrown.
            m3.g_2.g(e, m3.g_2::class.java.name)
            throw e
        }
    }

    /** Runs the value check on each of the five values. */
    fun checkFiveInts(a: Int, b: Int, c: Int, d: Int, e: Int) {
        Values.check(a)
        Values.check(b)
        Values.check(c)
        Values.check(d)
        Values.check(e)
    }

    /**
     * When [flag] is 0, throws a [NullPointerException] naming the calling method
     * found on the stack and [paramName].
     */
    fun checkNotNullParam(flag: Int, paramName: String?) {
        if (flag == 0) {
            val stackTrace = Thread.currentThread().stackTrace
            val name = m3.g_2::class.java.name
            var index = 0
            // At least one m3.g_2 frame must be on the current stack, or the index runs past the
            // array. The first loop finds that frame, the second skips all consecutive g_2 frames,
            // and the next frame is reported as the caller.
            while (stackTrace[index].className != name) {
                index++
            }
            while (stackTrace[index].className == name) {
                index++
            }
            val element = stackTrace[index]
            val message = "Parameter specified as non-null is null: method " + element.className + "." +
                element.methodName + ", parameter " + paramName
            val e = NullPointerException(message)
            m3.g_2.g(e, m3.g_2::class.java.name)
            throw e
        }
    }

    /** Puts two entries into [map]. */
    fun putTwoEntries(
        firstVal: Int,
        map: HashMap<String?, Int>,
        firstKey: String?,
        secondVal: Int,
        secondKey: String?,
    ) {
        // When both keys are equal, secondVal overwrites firstVal. Null keys are accepted by
        // HashMap.
        map[firstKey] = firstVal
        map[secondKey] = secondVal
    }
}
