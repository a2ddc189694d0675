/*
 * Builds and drives a PIN entry dialog. show builds the view, creates the dialog and replaces the
 * OK button's handler with submit, so the dialog stays open while the PIN is checked. Keys fill
 * input.buffer up to PinPromptLayout.MAX_DIGITS and redraw the dots. submit moves a new PIN to its
 * repeat step, reports an error, or sets busy and hands the PIN to onAccept. show must be called
 * before any key or display method, since the views it assigns are lateinit.
 */
package adapter

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.zalleno.R
import app.zalleno.retry.PinManager
import input.InputState
import prompts.PinPromptLayout
import prompts.PinPromptStyle

/**
 * The PIN prompt: a dialog with a 12-key keypad (1-9, delete, 0, clear) that also takes the
 * remote's digit keys. OK hands the typed PIN and a [SearchTextSetter] on this prompt to
 * [onAccept], which closes the prompt or shows an error on it. With [isNewPin] the PIN must be
 * valid and typed twice. Closing it any other way calls [onCancel].
 */
class DigitKeypad(
    private val activity: Activity,
    private val title: String,
    private val message: String?,
    private val isNewPin: Boolean,
    private val cancelable: Boolean,
    private val onAccept: Function2<Any?, Any?, Any?>?,
    @JvmField val onCancel: Function0<Any?>,
) {
    @JvmField val input = InputState()
    @JvmField val keys: MutableList<View> = ArrayList(12)
    /** Set while the typed PIN is being checked; keys do nothing then. */
    @JvmField var busy = false
    /** False while a message shows; the first key pressed after it clears it. */
    @JvmField var edited = false
    /** Set once the prompt's result is given, so dismissing it no longer counts as cancel. */
    @JvmField var handled = false
    /**
     * Set by the dismiss listener; after that, digits and submit are ignored.
     */
    @JvmField var closed = false
    /**
     * Assigned in buildView, like dotsView; alertDialog is assigned in show. Reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var displayView: TextView
    lateinit var alertDialog: AlertDialog
    private lateinit var dotsView: TextView

    fun pressDigit(digit: Char) {
        // A press at the maximum length, while busy or after closing, does nothing.
        if (busy || closed || input.buffer.length >= PinPromptLayout.MAX_DIGITS) return
        // The first digit after a message wipes that message, so an error stays visible until the
        // user types again.
        if (!edited) {
            displayView.text = ""
            edited = true
        }
        input.buffer.append(digit)
        updateDisplay()
    }

    fun clear() {
        // Empties the buffer and any message. It checks only busy, so it still runs after the
        // dialog has closed.
        if (busy) return
        input.buffer.setLength(0)
        displayView.text = ""
        updateDisplay()
    }

    fun updateDisplay() {
        val typed = input.buffer.length
        // One DOT per typed digit, so three digits show DOT three times; an empty buffer shows
        // EMPTY instead.
        dotsView.text = if (typed == 0) PinPromptStyle.EMPTY else PinPromptStyle.DOT.repeat(typed)
    }

    /** Shows the keypad again after a result: keys work again. */
    fun render() {
        // Clearing busy re-enables the keys and submit after submit set it.
        busy = false
        updateDisplay()
    }

    private fun submit() {
        if (busy || closed) return
        val pin = input.buffer.toString()
        // Only while input.action is ENTER. This block switches it to REPEAT, so the second OK
        // skips here and goes to the comparison below.
        if (isNewPin && input.action == KeyAction.ENTER) {
            if (!PinManager.isValidPin(pin)) {
                SearchTextSetter(this).applyQuery(activity.getString(R.string.pin_invalid))
                return
            }
            // The first entry is kept in pending and the buffer is emptied for the second typing.
            // edited is reset so the repeat prompt stays until the first new digit.
            input.pending = pin
            input.action = KeyAction.REPEAT
            input.buffer.setLength(0)
            displayView.text = activity.getString(R.string.pin_repeat)
            edited = false
            updateDisplay()
            return
        }
        // On a mismatch the second entry stays in the buffer and action stays REPEAT, so the user
        // corrects the repeat entry and presses OK again.
        if (isNewPin && pin != input.pending) {
            SearchTextSetter(this).applyQuery(activity.getString(R.string.pin_mismatch))
            return
        }
        // busy stays set until render is called, so keys and OK are ignored while onAccept
        // decides.
        busy = true
        if (onAccept != null) {
            onAccept.invoke(pin, SearchTextSetter(this))
        } else {
            // Without onAccept the prompt closes as handled: onCancel is not called and the PIN
            // goes nowhere.
            handled = true
            alertDialog.dismiss()
        }
    }

    private fun buildView(): View {
        // density converts dp to pixels: 16 dp at density 2.0 gives 32 px of padding.
        val dp = activity.resources.displayMetrics.density
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val pad = (16 * dp).toInt()
        root.setPadding(pad, pad, pad, pad)
        if (message != null) {
            root.addView(TextView(activity).apply { text = message })
        }
        dotsView = TextView(activity).apply {
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, PinPromptStyle.DOTS_TEXT_SP)
        }
        root.addView(dotsView)
        displayView = TextView(activity).apply {
            gravity = Gravity.CENTER
            setTextColor(activity.getColor(R.color.pin_error))
        }
        root.addView(displayView)
        val grid = GridLayout(activity)
        grid.columnCount = PinPromptLayout.COLUMNS
        // Index order fixes both the layout and the handlers below: 9 is delete, 10 is the digit 0
        // and 11 is clear.
        val labels = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9",
            activity.getString(R.string.pin_key_delete), "0", activity.getString(R.string.pin_key_clear))
        labels.forEachIndexed { index, label ->
            val key = Button(activity)
            key.text = label
            key.isFocusable = true
            key.setOnKeyListener(KeyNavListener(index, this))
            // Delete and clear get KeyPadAction 0 and 1. The other ten keys pass their label, a
            // digit, to ViewClickHandler.
            when (index) {
                9 -> key.setOnClickListener { KeyPadAction(0, this).invoke() }
                11 -> key.setOnClickListener { KeyPadAction(1, this).invoke() }
                else -> key.setOnClickListener(ViewClickHandler(this, 3, label))
            }
            val params = GridLayout.LayoutParams()
            val margin = (PinPromptLayout.KEY_MARGIN_DP * dp).toInt()
            params.setMargins(margin, margin, margin, margin)
            grid.addView(key, params)
            keys.add(key)
        }
        root.addView(grid)
        return root
    }

    companion object {
        @JvmStatic
        fun show(keypad: DigitKeypad) {
            // OK gets a null listener here because its handler is replaced after show; the default
            // handler would dismiss the dialog on every press.
            val builder = AlertDialog.Builder(keypad.activity)
                .setTitle(keypad.title)
                .setView(keypad.buildView())
                .setCancelable(keypad.cancelable)
                .setPositiveButton(R.string.OK, null)
                .setOnKeyListener(DialogKeyListener(2, keypad))
                .setOnDismissListener {
                    // closed is set on every dismiss, including after a handled result, so late
                    // key events do nothing.
                    keypad.closed = true
                    // handled is set before onCancel runs, so a second dismiss cannot call it
                    // again.
                    if (!keypad.handled) {
                        keypad.handled = true
                        keypad.onCancel.invoke()
                    }
                }
            // Without this flag there is no Cancel button, and back does not close the dialog.
            if (keypad.cancelable) builder.setNegativeButton(R.string.Cancel, null)
            keypad.alertDialog = builder.create()
            keypad.alertDialog.show()
            keypad.updateDisplay()
            // getButton gives the button only after show, so this must follow it. The replacement
            // handler does not dismiss, which keeps the dialog open for errors and the repeat
            // step.
            keypad.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { keypad.submit() }
            // Focus starts on key 1, the first in the grid.
            keypad.keys.first().requestFocus()
        }
    }
}
