/*
 * Renames Program's start, stop and hasCc for the guide, and derives HD from the title.
 */
package app.guide

import series.Program

// The names the guide rows read a programme's fields by.

internal val Program.startMs: Long get() = start

internal val Program.endMs: Long get() = stop

internal val Program.hasCaptions: Boolean get() = hasCc

/**
 * \b on both sides matches whole words only: "HD News" matches, but "HDMI" does not, and "hd" does
 * not either.
 */
private val HD_MARK = Regex("\\b(HD|FHD|UHD|4K)\\b")

/** The guide data carries no picture quality; a title that names it ("HD", "4K") counts. */
internal val Program.isHd: Boolean get() = HD_MARK.containsMatchIn(title)
