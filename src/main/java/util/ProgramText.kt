/*
 * Builds guide-cell text. describe returns the detail strings separately for the caller to join,
 * and appendBadge adds styled pills to a builder, each after a gap.
 */
package util

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateFormat
import app.guide.BadgeSpan
import series.Program
import java.util.Date

/** The colour (or colour list) [resId] as a ColorStateList. */
fun Context.resolveColor(resId: Int): ColorStateList = getColorStateList(resId)

/**
 * Appends [text] as a pill: filled with [color], or outlined in [textColor] when [color] is 0.
 * A [textColor] of -1 is white.
 */
fun SpannableStringBuilder.appendBadge(context: Context, text: String, color: Int, textColor: Int): SpannableStringBuilder {
    // Two spaces separate badges, with none before the first: "HD" followed by "4K" gives "HD
    // 4K", with the new span over 4..6.
    if (isNotEmpty()) append("  ")
    val start = length
    append(text)
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later outside this span.
    setSpan(BadgeSpan(context.resources.displayMetrics.density, color, textColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * The details of a programme for its guide cell: its times ([withTime]), season and episode
 * ([withEpisode]) and its rating, each one entry, missing ones left out.
 */
fun describe(context: Context, program: Program, withTime: Boolean, withEpisode: Boolean): List<String> {
    val parts = ArrayList<String>(3)
    if (withTime) {
        val format = DateFormat.getTimeFormat(context)
        // Date takes epoch milliseconds, so start and stop must be in ms. getTimeFormat follows
        // the device's 12- or 24-hour setting.
        parts.add(format.format(Date(program.start)) + " \u2013 " + format.format(Date(program.stop)))
    }
    if (withEpisode) {
        val season = program.season
        val episode = program.episode
        // Season 2 without an episode gives "S2". With neither, the label is empty and nothing is
        // added.
        val label = listOfNotNull(season?.let { "S$it" }, episode?.let { "E$it" }).joinToString(" ")
        if (label.isNotEmpty()) parts.add(label)
    }
    program.rating?.takeIf { it.isNotBlank() }?.let { parts.add(it) }
    return parts
}
