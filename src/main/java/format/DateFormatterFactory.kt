/*
 * A no-op callback whose only state is its kind, which Java reads as a plain field.
 */
package format

/**
 * The app's empty callbacks, told apart by kind: the cancel action of a PIN prompt (12, 20), the
 * home screen's spent pending action (10) and the confirm button of the playlist notice (7). Each
 * does nothing when run.
 */
class DateFormatterFactory(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {}
}
