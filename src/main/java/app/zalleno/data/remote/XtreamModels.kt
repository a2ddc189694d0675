/*
 * Declares kotlinx.serialization shapes for parts of the Xtream replies (categories, series
 * episodes, and the user and server info of the login reply), plus two builders that create
 * SeriesEntity and VodEntity rows from named arguments. Every field except the ids has a default,
 * so a reply that leaves it out still decodes. auth and max_connections stay as raw JsonElement,
 * so callers decide how to read them.
 */
package app.zalleno.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import series.SeriesEntity
import series.VodEntity

// Parts of the player_api.php replies that the Java DTOs of this package refer to.

/** An entry of get_live_categories, get_vod_categories or get_series_categories. */
@Serializable
data class XtreamCategory(
    @SerialName("category_id") val categoryId: String,
    @SerialName("category_name") val categoryName: String = "",
)

/** An episode in the "episodes" map of get_series_info. */
@Serializable
data class XtreamEpisode(
    val id: String,
    @SerialName("episode_num") @JvmField val episodeNumber: Int? = null,
    val title: String = "",
    @SerialName("container_extension") val containerExtension: String? = null,
    val info: JsonElement? = null,
) {
    /**
     * Gives episodeNumber a second name; a getter with no backing field is not serialized, so it
     * adds no key to the JSON.
     */
    val episodeNum: Int? get() = episodeNumber
}

/** "user_info" of the login reply; auth is 1 (or "1") for a valid account and 0 for a refused one. */
@Serializable
data class UserInfo(
    val auth: JsonElement? = null,
    /** How many streams the account may open at once. */
    @kotlinx.serialization.SerialName("max_connections")
    val maxConnections: JsonElement? = null,
)

/** "server_info" of the login reply. */
@Serializable
data class ServerInfo(
    val timezone: String? = null,
)

/** A new series row in the names the Xtream mapping uses. */
internal fun seriesEntity(
    id: Long,
    playlistId: Long,
    seriesId: Long,
    name: String,
    coverUrl: String?,
    category: String?,
    sortOrder: Int,
    rating: Double?,
    isFavorite: Boolean,
    lastModifiedMs: Long?,
): SeriesEntity = SeriesEntity(id, playlistId, seriesId, name, coverUrl, category, sortOrder, rating, isFavorite, lastModifiedMs)

/** A new VOD row in the names the Xtream mapping uses. */
internal fun vodEntity(
    id: Long,
    playlistId: Long,
    name: String,
    streamUrl: String,
    posterUrl: String?,
    category: String?,
    sortOrder: Int,
    rating: Double?,
    isFavorite: Boolean,
): VodEntity = VodEntity(id, playlistId, name, streamUrl, posterUrl, category, sortOrder, rating, isFavorite)
