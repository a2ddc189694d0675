/*
 * Compiled regexes for stream URL shapes and for time tokens such as "${utc}" or "{offset:60}".
 */
package app.iptv.model;

import kotlin.text.Regex;

public abstract class UrlPatterns {
    /**
     * Group 1 is the token name and group 2 the optional digits after a colon.
     */
    public static final Regex placeholderPattern = new Regex("\\$?\\{(utc|start|utcend|end|lutc|now|timestamp|duration|offset|Y|m|d|H|M|S)(?::(\\d+))?\\}");
    public static final Regex apiUrlPattern = new Regex("^(https?://[^/]+)/(?:live/)?([^/]+)/([^/]+)/(\\d+)(?:\\.\\w+)?$");
    public static final Regex m3u8Pattern = new Regex("^(.*)/(video|index)(.*?)\\.m3u8(\\?.*)?$");
    public static final Regex mpegtsPattern = new Regex("^(.*)/mpegts(\\?.*)?$");
}
