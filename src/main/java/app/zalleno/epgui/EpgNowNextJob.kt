/*
 * Looks up a channel's current and next EPG entries, writes the on-air one as a time-range line in
 * the selector, then replaces the adapter's schedule list with the channel's programs.
 */
package app.zalleno.epgui

import app.zalleno.ChannelSelector
import series.ChannelEntity

/** Fetches now/next EPG + schedule and paints into insets */
internal class EpgNowNextJob(
    private val channelSelector: ChannelSelector,
    private val program: ChannelEntity,
) {
    suspend fun run() {
        val g = program.epgChannelId
        val repo = channelSelector.repository
        // A null or blank EPG channel id skips the query, and the channel then counts as having
        // nothing on air.
        val nowNext = if (g.isNullOrBlank()) emptyList() else {
            repo.db.epgDao().nowAndNext(program.playlistId, g, System.currentTimeMillis())
        }
        val now = System.currentTimeMillis()
        // The on-air test is half-open: an entry with start 1000 and stop 2000 matches at now 1000
        // but not at now 2000.
        channelSelector.currentProgram = nowNext.firstOrNull { now < it.stop && it.start <= now }
        // The now line shows the program on air.
        val onAir = nowNext.firstOrNull { now < it.stop && it.start <= now }
        // With no entry on air the line becomes an empty string.
        channelSelector.nowText.text = if (onAir != null) {
            "${channelSelector.timeFormatter.value.format(java.util.Date(onAir.start))} — ${channelSelector.timeFormatter.value.format(java.util.Date(onAir.stop))}    ${onAir.title}"
        } else ""
        channelSelector.refreshNowNext()
        val adapter = channelSelector.adapterHolder
        val schedule = repo.programsFor(program.playlistId, g)
        // The list is cleared and refilled before refresh is called once.
        adapter.items.clear()
        adapter.items.addAll(schedule)
        adapter.refresh()
    }
}
