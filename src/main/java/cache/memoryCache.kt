package cache

/** The one value kept in memory with the key it was loaded for; DataResetter empties it. */
@Suppress("ClassName")
object memoryCache {
    @JvmStatic
    var key: Any? = null

    @JvmStatic
    var value: Any? = null
}
