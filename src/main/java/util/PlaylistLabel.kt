package util

import java.util.Locale

/**
 * The key that names a playlist source apart from its local id, so that the same server and
 * account match on another device: type, URL without a trailing slash and user name, e.g.
 * "XTREAM|http://host:8080|demo". Case in the type and URL does not count.
 */
fun playlistLabel(type: String, url: String, username: String?): String =
    type.trim().uppercase(Locale.ROOT) + "|" +
        url.trim().trimEnd('/').lowercase(Locale.ROOT) + "|" +
        (username?.trim() ?: "")
