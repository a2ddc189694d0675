package app.zalleno.recording

import app.iptv.model.UrlPatterns
import series.ChannelEntity
import series.RecordingEntity

/**
 * The recordings row as the Kotlin callers build it: by name, with a new row's defaults (id 0,
 * so the insert assigns one; nothing written, watched or resumed yet).
 */
fun RecordingEntity(
    playlistId: Long,
    channelId: Long,
    channelKey: String?,
    channelName: String,
    logoUrl: String?,
    title: String,
    description: String?,
    seasonNumber: Int?,
    episodeNumber: Int?,
    episodeKey: String?,
    start: Long,
    stop: Long,
    recStart: Long,
    recStop: Long,
    status: String,
    ruleId: Long?,
    createdAt: Long,
    id: Long = 0L,
    reason: String? = null,
): RecordingEntity = RecordingEntity(
    id, playlistId, channelId, channelKey, channelName, logoUrl, title, description,
    seasonNumber, episodeNumber, episodeKey, start, stop, recStart, recStop, status, reason,
    null, null, 0L, ruleId, 0L, false, null, null, createdAt,
)

/** The data-class copy of the row, through RecordingEntity.copy$default, by name. */
fun RecordingEntity.copy(
    status: String = this.status,
    reason: String? = this.reason,
    storage: String? = this.storage,
    files: String? = this.files,
    bytes: Long = this.bytes,
    startedAt: Long? = this.startedAt,
    endedAt: Long? = this.endedAt,
): RecordingEntity =
    RecordingEntity.`copy$default`(this, channelId, status, reason, storage, files, bytes, startedAt, endedAt, 0)

/**
 * The channel's key that survives a playlist reload (channel ids do not): the playlist's key,
 * then for Xtream playlists the stream id of the channel's URL, for others the guide id or else
 * the name.
 */
fun ChannelEntity.getKeyFromList(playlistKey: String, type: String): String {
    val streamId = if (type == "xtream") UrlPatterns.apiUrlPattern.find(streamUrl, 0)?.groupValues?.get(4) else null
    val channel = streamId ?: epgChannelId?.takeIf { it.isNotBlank() } ?: name
    return "$playlistKey|$channel"
}
