/*
 * Maps bytes to hex text: 10 gives "0a" and -1 gives "ff"; other kinds throw.
 */
package mappers

/** Element mapper; kind 5 gives a byte as two lowercase hex digits. */
class MapperLambda(private val kind: Int) : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence = when (kind) {
        5 -> "%02x".format(value)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
