/*
 * Maps the repository's vocabulary onto the model and entity classes, so the rest of the package
 * can use its own names without wrappers. The typealiases cost nothing at runtime. The copy
 * extensions rebuild an entity through its full constructor, change only the named arguments and
 * carry every other field over from the receiver.
 */
package repository

import app.iptv.model.Credentials
import app.iptv.model.Details
import app.iptv.model.Episode
import app.iptv.model.PlainPlaylist
import app.iptv.model.PlaylistException
import app.iptv.model.PlaylistMeta
import app.iptv.model.Season
import app.iptv.model.SeriesStamps
import app.iptv.model.SeriesView
import app.iptv.model.TextNormalizer
import app.iptv.model.UrlCredentialsParser
import series.ChannelEntity
import series.PlaylistEntity
import series.SeriesEntity
import series.VodEntity

// The repository's names for the model classes of app.iptv.model, and the Kotlin forms
// (copy with named arguments) it uses on the Java entities of series/.

typealias MediaDetails = Details
/**
 * These are pure aliases: a SeriesDetails is a SeriesView, so values pass between the two names
 * with no conversion.
 */
typealias SeriesDetails = SeriesView
typealias SeriesEpisode = Episode
typealias StreamCredentials = Credentials
typealias DecryptedPlaylist = PlainPlaylist
typealias PlaylistSummary = PlaylistMeta
typealias FavoriteSeriesUpdates = SeriesStamps

/** A refused Xtream login (user_info.auth 0); the add-playlist screen shows it as wrong credentials. */
typealias AuthFailedException = PlaylistException

/** An M3U playlist that gave no channels; the new playlist row is removed again. */
class EmptyPlaylistException(message: String) : Exception(message)

/** A season with its episodes in the order given. */
fun SeriesSeason(number: Int, name: String?, cover: String?, episodes: List<Episode>): Season =
    Season(number, name, cover, ArrayList(episodes))

/** True when the stored URL or a stored credential of the playlist could not be decrypted. */
val PlainPlaylist.decryptFailed: Boolean get() = locked

/** Credentials of a playlist and the {otv:u}/{otv:p} placeholders that stand for them in stored URLs. */
object CredentialPlaceholders {
    /**
     * Every input but type may be null, and the result is nullable, so callers must handle a
     * playlist that yields no credentials.
     */
    fun credentialsFor(type: String, url: String?, username: String?, password: String?): Credentials? =
        UrlCredentialsParser.parseCredentials(type, url, username, password)

    fun apply(url: String, credentials: Credentials?): String = UrlCredentialsParser.applyPlaceholders(url, credentials)
}

/** Accent-free, lower-case search text ([TextNormalizer]) and the accented variants of each letter. */
object SearchText {
    /**
     * Queries and index names both go through this one normalizer, so a match compares like with
     * like; normalizing only one side differently would make matches fail.
     */
    fun normalize(text: String): String = TextNormalizer.normalize2(text)

    /**
     * The cast is unchecked, so a map whose real entries are of other types fails only when an
     * entry is read, not here.
     */
    @Suppress("UNCHECKED_CAST")
    val variants: Map<Char, String> get() = TextNormalizer.diacriticMap as Map<Char, String>
}

/** The stream URL of a channel; stored with {otv:u}/{otv:p} placeholders for Xtream credentials. */
val ChannelEntity.url: String get() = streamUrl

/** The catch-up URL template of a channel, null when it has no archive. */
val ChannelEntity.timeshiftUrl: String? get() = catchupUrl

/**
 * Only the stream URL, the catch-up URL and the favourite flag can be replaced; id, playlist,
 * position and the rest carry over, so the copy keeps the row's identity.
 */
fun ChannelEntity.copy(
    url: String = streamUrl,
    timeshiftUrl: String? = catchupUrl,
    isFavorite: Boolean = this.isFavorite,
): ChannelEntity = ChannelEntity(
    id, playlistId, name, url, logoUrl, groupTitle, epgChannelId, position, isFavorite, archiveDays, timeshiftUrl, catchupTz,
)

/** A new channel row (id 0, not a favourite) in the names the sync uses. */
fun channelEntity(
    playlistId: Long,
    name: String,
    url: String,
    logoUrl: String?,
    groupTitle: String?,
    epgId: String?,
    sortOrder: Int,
    archiveDays: Int,
    timeshiftUrl: String?,
    timezone: String?,
): ChannelEntity = ChannelEntity(0L, playlistId, name, url, logoUrl, groupTitle, epgId, sortOrder, false, archiveDays, timeshiftUrl, timezone)

/**
 * Name, type and createdAt always carry over from the receiver; the other fields, id included, can
 * be replaced.
 */
fun PlaylistEntity.copy(
    id: Long = this.id,
    url: String = this.url,
    username: String? = this.username,
    password: String? = this.password,
    epgUrl: String? = this.epgUrl,
): PlaylistEntity = PlaylistEntity(id, name, type, url, username, password, epgUrl, createdAt)

/**
 * Only the favourite flag changes; id, position, rating and the other columns are taken from the
 * receiver.
 */
fun VodEntity.copy(isFavorite: Boolean): VodEntity =
    VodEntity(id, playlistId, name, streamUrl, icon, categoryName, position, rating, isFavorite)

/**
 * Only the favourite flag changes; seriesId, position and lastModified are carried over unchanged.
 */
fun SeriesEntity.copy(isFavorite: Boolean): SeriesEntity =
    SeriesEntity(id, playlistId, seriesId, name, cover, categoryName, position, rating, isFavorite, lastModified)
