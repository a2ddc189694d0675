package common

/** A choice of a settings list: its label's string resource and the value it stands for. */
class LabeledOption(@JvmField val labelRes: Int, @JvmField val value: String)
