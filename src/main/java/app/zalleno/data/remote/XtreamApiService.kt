/*
 * Calls the Xtream player_api.php endpoint and maps its replies into app entities. Every call
 * builds a GET URL with username, password, an optional action and extra pairs, then runs it with
 * the shared OkHttpClient on the IO dispatcher. The JSON is decoded with a lenient Json. Login,
 * category and info calls read the raw body through executeRequest and decode it inline. The three
 * stream lists go through fetchList instead. The companion turns decoded series and VOD lists into
 * database entities, ordered by category position and carrying category names.
 */
package app.zalleno.data.remote

import series.SeriesEntity
import series.VodEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import util.ConstantBase
import kotlinx.serialization.KSerializer
import xtream.FetchSerializedListRequest

class XtreamApiService(@JvmField val client: OkHttpClient) {

    /**
     * ignoreUnknownKeys lets replies carry fields the models lack without decoding failing.
     */
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }

    /**
     * Runs a synchronous OkHttp call on an IO thread and returns the body text. The status code is
     * not examined, so any body that arrives goes to the caller's decoder.
     */
    suspend fun executeRequest(
        baseUrl: String,
        username: String,
        password: String,
        action: String?,
        extraParams: Array<Pair<String, String>> = emptyArray(),
    ): String = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(buildApiRequest(baseUrl, username, password, action, *extraParams))
            .build()
        // use closes the response after reading; body!! throws NullPointerException if no body is
        // present.
        client.newCall(request).execute().use { response -> response.body!!.string() }
    }

    suspend fun login(baseUrl: String, username: String, password: String): XtreamLoginResponse {
        // A null action leaves out the action parameter, so only username and password are sent.
        val body = executeRequest(baseUrl, username, password, action = null)
        return json.decodeFromString(XtreamLoginResponse.`$serializer`.INSTANCE, body) as XtreamLoginResponse
    }

    /**
     * The three category calls differ only in the action string; each expects a JSON array of
     * categories.
     */
    suspend fun getLiveCategories(
        baseUrl: String,
        username: String,
        password: String,
    ): List<XtreamCategory> {
        val body = executeRequest(baseUrl, username, password, action = "get_live_categories")
        return json.decodeFromString(ListSerializer(XtreamCategory.serializer()), body)
    }

    suspend fun getSeriesCategories(
        baseUrl: String,
        username: String,
        password: String,
    ): List<XtreamCategory> {
        val body = executeRequest(baseUrl, username, password, action = "get_series_categories")
        return json.decodeFromString(ListSerializer(XtreamCategory.serializer()), body)
    }

    suspend fun getVodCategories(
        baseUrl: String,
        username: String,
        password: String,
    ): List<XtreamCategory> {
        val body = executeRequest(baseUrl, username, password, action = "get_vod_categories")
        return json.decodeFromString(ListSerializer(XtreamCategory.serializer()), body)
    }

    /**
     * Stream lists go through fetchList, which throws "HTTP <code>" on a non-2xx reply.
     */
    suspend fun getLiveStreams(baseUrl: String, username: String, password: String): List<XtreamStream> =
        fetchList(baseUrl, username, password, "get_live_streams", XtreamStream.`$serializer`.INSTANCE)

    suspend fun getVodStreams(baseUrl: String, username: String, password: String): List<XtreamVodStream> =
        fetchList(baseUrl, username, password, "get_vod_streams", XtreamVodStream.`$serializer`.INSTANCE)

    suspend fun getSeries(baseUrl: String, username: String, password: String): List<XtreamSeries> =
        fetchList(baseUrl, username, password, "get_series", XtreamSeries.`$serializer`.INSTANCE)

    /**
     * GETs [action] and decodes the reply as a JSON list of [elementSerializer] on the IO
     * dispatcher (FetchSerializedListRequest); a reply outside 200-299 throws "HTTP <code>".
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> fetchList(
        baseUrl: String,
        username: String,
        password: String,
        action: String,
        elementSerializer: KSerializer<*>,
    ): List<T> = withContext(Dispatchers.IO) {
        // The cast to List<T> is unchecked, so each caller must pair T with the matching element
        // serializer, as the three getters above do.
        FetchSerializedListRequest(this@XtreamApiService, baseUrl, username, password, action, elementSerializer, null)
            .invoke(this, null) as List<T>
    }

    suspend fun getSeriesInfo(
        seriesId: Long,
        baseUrl: String,
        username: String,
        password: String,
    ): XtreamSeriesInfo {
        // Example: seriesId 42 adds series_id=42 after the action, giving
        // ...&action=get_series_info&series_id=42.
        val body = executeRequest(
            baseUrl, username, password,
            action = "get_series_info",
            extraParams = arrayOf(Pair("series_id", seriesId.toString())),
        )
        return json.decodeFromString(XtreamSeriesInfo.`$serializer`.INSTANCE, body) as XtreamSeriesInfo
    }

    suspend fun getVodInfo(
        vodId: Long,
        baseUrl: String,
        username: String,
        password: String,
    ): XtreamVodInfo {
        val body = executeRequest(
            baseUrl, username, password,
            action = "get_vod_info",
            extraParams = arrayOf(Pair("vod_id", vodId.toString())),
        )
        return json.decodeFromString(XtreamVodInfo.`$serializer`.INSTANCE, body) as XtreamVodInfo
    }

    fun buildApiRequest(
        baseUrl: String,
        username: String,
        password: String,
        action: String?,
        vararg extraParams: Pair<String, String>,
    ): HttpUrl {
        val urlBase = "$baseUrl/player_api.php"
        return urlBase.toHttpUrl()
            .newBuilder()
            .addQueryParameter("username", username)
            .addQueryParameter("password", password)
            .apply {
                // Parameters come in this order: username, password, action if given, then each
                // extra pair; addQueryParameter percent-encodes names and values.
                action?.let { addQueryParameter("action", it) }
                extraParams.forEach { addQueryParameter(it.first, it.second) }
            }
            .build()
    }

    companion object {

        /** Sorts [items] by the position of their category within [categories]. */
        fun <T> attachCategoryNames(
            categories: List<XtreamCategory>,
            items: List<T>,
            getCategoryId: (T) -> String?,
        ): List<T> {
            // Maps each categoryId to its index; for a duplicated id, associate keeps the later
            // index.
            val categoryOrder = categories
                .withIndex()
                .associate { (index, category) -> category.categoryId to index }
            // Items with an unknown or null category get Int.MAX_VALUE and sort last. sortedWith
            // is stable, so ties keep their input order. Example: categories [A, B] with items
            // [b1(B), x(none), a1(A)] give [a1, b1, x].
            return items.sortedWith(compareBy { categoryOrder[getCategoryId(it)] ?: Int.MAX_VALUE })
        }

        fun toSeriesEntities(
            playlistId: Long,
            categories: List<XtreamCategory>,
            items: List<XtreamSeries>,
        ): List<SeriesEntity> {
            val categoryNameMap = categories.associate { it.categoryId to it.categoryName }
            // sortOrder is the index after category sorting, so rows run 0, 1, 2 in category
            // order. A category not in the list leaves category null, and a blank cover becomes
            // null.
            return attachCategoryNames(categories, items) { it.categoryId }
                .mapIndexed { position, series ->
                    seriesEntity(
                        id = 0L,
                        playlistId = playlistId,
                        seriesId = series.seriesId,
                        name = series.name,
                        coverUrl = series.cover?.takeIf(String::isNotBlank),
                        category = categoryNameMap[series.categoryId],
                        sortOrder = position,
                        rating = ConstantBase.parseDoubleOrNull(series.rating),
                        isFavorite = false,
                        lastModifiedMs = ConstantBase.parseLongOrNull(series.lastModified),
                    )
                }
        }

        fun toVodEntities(
            playlistId: Long,
            base: String,
            categories: List<XtreamCategory>,
            streams: List<XtreamVodStream>,
        ): List<VodEntity> {
            val categoryNameMap = categories.associate { it.categoryId to it.categoryName }
            return attachCategoryNames(categories, streams) { it.categoryId }
                .mapIndexed { position, vodStream ->
                    val extension = vodStream.containerExtension ?: "mp4"
                    vodEntity(
                        id = 0L,
                        playlistId = playlistId,
                        name = vodStream.name,
                        streamUrl = "$base/movie/{otv:u}/{otv:p}/${vodStream.streamId}.$extension",
                        posterUrl = vodStream.streamIcon?.takeIf(String::isNotBlank),
                        category = categoryNameMap[vodStream.categoryId],
                        sortOrder = position,
                        rating = ConstantBase.parseDoubleOrNull(vodStream.rating),
                        isFavorite = false,
                    )
                }
        }
    }
}
