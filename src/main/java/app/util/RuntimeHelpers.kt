package app.util

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.extractor.TrackOutput
import androidx.lifecycle.viewmodel.CreationExtras
import app.prefs.SettingsStore
import app.zalleno.ipm.IpmManager as Settings
import startup.AppInstanceHolder
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.common.util.ParsableByteArray
import util.Values
import java.util.HashMap
import java.util.Objects
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass

object RuntimeHelpers {

    /** Throws [ClassCastException] when [o] is not null. */
    @JvmStatic
    fun throwIfNotNull(o: Any?) {
        if (o != null) {
            throw ClassCastException()
        }
    }

    /** Logs [prefix] followed by [value]. */
    @JvmStatic
    fun logWithValue(prefix: String, value: Int) {
        Log.d("RuntimeHelpers", "${prefix}${value}")
    }

    /** Logs [prefix] followed by [suffix]. */
    @JvmStatic
    fun logWithText(prefix: String, suffix: String?) {
        Log.d("RuntimeHelpers", "${prefix}${suffix}")
    }

    /** Creates a model of [modelClass] through [provider] with the given [extras]. */
    @JvmStatic
    fun createViewModel(provider: ViewModelProvider.Factory, modelClass: KClass<*>, extras: CreationExtras): ViewModel {
        @Suppress("UNCHECKED_CAST")
        return provider.create(
            modelClass.java as Class<ViewModel>,
            extras,
        )
    }

    /**
     * Decodes the first [length] bytes of [bytes] with the default options and
     * returns everything the decoder emitted.
     */
    @JvmStatic
    fun decodeBytes(loader: SubtitleParser, bytes: ByteArray, length: Int): Subtitle {
        // Only bytes 0 until length are decoded, and the result holds whatever the parser emitted.
        return loader.parseToLegacySubtitle(bytes, 0, length)
    }

    /** Writes [flag] bytes of [arg] to [loader] as part 0. */
    @JvmStatic
    fun invokeWithFlag(loader: TrackOutput, arg: ParsableByteArray, flag: Int) {
        // flag is passed as the second argument and 0 as the third.
        loader.sampleData(arg, flag, 0)
    }

    /**
     * Applies a state to a view: 0 detaches it from its parent, 1 makes it
     * visible, 2 gone and 3 invisible.
     */
    @JvmStatic
    fun applyVisibility(view: View, state: Int) {
        // Any other ordinal falls through without changing the view.
        when (state - 1) {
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
    @JvmStatic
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
    @JvmStatic
    fun computeVisibilityState(view: View): Int {
        val alphaZero = view.alpha == 0.0f
        // 0 is View.VISIBLE, so a fully transparent visible view maps to 4, the same as INVISIBLE.
        val visibilityZero = view.visibility == 0
        if (alphaZero && visibilityZero) return 4
        return visibilityToState(view.visibility)
    }

    /** Combines the four flags and sets bit 0x80. */
    @JvmStatic
    fun combineFlags(a: Int, b: Int, c: Int, d: Int): Int {
        // Example: combineFlags(1, 2, 4, 8) gives 0x8F.
        return a or b or c or d or 0x80
    }

    /** Returns the bits of [value] under mask 0x180. */
    @JvmStatic
    fun extractFlagBits(value: Int): Int {
        // The mask covers bits 0x80 and 0x100, so the bit set by combineFlags survives. For
        // example, 0x8F gives 0x80.
        return value and 0x180
    }

    /** Returns bit 0x40 of [value]. */
    @JvmStatic
    fun extractFlagBit(value: Int): Int {
        // The result is either 0 or 0x40. For example, 0x8F gives 0.
        return value and 0x40
    }

    /** States 1 to 3 give false, 4 and 5 give true; any other value throws. */
    @JvmStatic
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
    @JvmStatic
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
    @JvmStatic
    fun computeSizeSum(encoded: Int, off: Int, len: Int, width: Int): Int {
        val neg = androidx.datastore.preferences.protobuf.CodedOutputStream.computeUInt32SizeNoTag(encoded)
        // Only encoded goes through k_2.F, and the other three are added unchanged. An Int
        // overflow wraps without error.
        return neg + off + len + width
    }

    /** Adds the hash of [name] to [initial] and multiplies by [scale]. */
    @JvmStatic
    fun hashCombine(initial: Int, scale: Int, name: String): Int {
        // Example: initial 0, name "a" (hash 97) and scale 31 give 3007. Overflow wraps.
        return (initial + name.hashCode()) * scale
    }

    /** Returns the settings of the current instance. */
    @JvmStatic
    fun getDefaultSettings(context: AppInstanceHolder): Settings {
        return AppInstanceHolder.getInstance().getSettings()
    }

    /** Returns the secondary instance of the current instance. */
    @JvmStatic
    fun getSecondaryInstance(context: AppInstanceHolder): SettingsStore {
        return AppInstanceHolder.getInstance().getSecondaryInstance()
    }

    /** Concatenates label, value, detail and error. */
    @JvmStatic
    fun buildLabelString(value: Int, error: Int, label: String, detail: String?): String {
        // The output order is label, value, detail, error, which is not the parameter order. A
        // null detail prints as "null".
        return "${label}${value}${detail}${error}"
    }

    /** Concatenates prefix and value. */
    @JvmStatic
    fun prefixInt(value: Int, prefix: String): String {
        return "${prefix}${value}"
    }

    /** Concatenates mid, first and last. */
    @JvmStatic
    fun concatIntStrings(first: Int, mid: String, last: String?): String {
        // The output order is mid, first, last.
        return "${mid}${first}${last}"
    }

    /** Concatenates prefix and value. */
    @JvmStatic
    fun concatLong(prefix: String, value: Long): String {
        return "${prefix}${value}"
    }

    /** Appends [value] and [text] to [sb] and returns its content. */
    @JvmStatic
    fun appendLongAndString(sb: StringBuilder, value: Long, text: String?): String {
        // The builder passed in is itself modified. A null text appends "null".
        return sb.append(value).append(text).toString()
    }

    /** Appends [a] and [b] to [sb] and returns its content. */
    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, a: String?, b: String?): String {
        return sb.append(a).append(b).toString()
    }

    /** Returns a builder holding prefix, initial and suffix. */
    @JvmStatic
    fun newBuilderFromIntStrings(initial: Int, prefix: String, suffix: String?): StringBuilder {
        return StringBuilder(prefix)
            .append(initial)
            .append(suffix)
    }

    /** Throws a [NullPointerException] when [flag] is 0. */
    @JvmStatic
    fun throwNullIfZero(flag: Int) {
        if (flag == 0) {
            Intrinsics.throwJavaNpe()
        }
    }

    /** Runs the value check on each of the five values. */
    @JvmStatic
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
    @JvmStatic
    fun checkNotNullParam(flag: Int, paramName: String?) {
        if (flag == 0) {
            Intrinsics.checkNotNullParameter(null, paramName)
        }
    }

    /** Puts two entries into [map]. */
    @JvmStatic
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
