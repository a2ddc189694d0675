package common

/** The description a settings choice shows after its label (SwitchLambda1 kind 14). */
object OptionFormatter {
    @JvmStatic
    fun describe(option: LabeledOption): String = option.value
}
