package sorting

/** Sort key of an indexed value: its index (kind 26, the catalogue's categories missing from the saved order). */
class PositionSelector(private val kind: Int) : (IndexedValue<*>) -> Comparable<*>? {
    override fun invoke(value: IndexedValue<*>): Comparable<*>? = value.index
}
