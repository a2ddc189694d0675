/*
 * Fetches the channel's schedule from the cache repository and turns each program that has not yet
 * ended into a menu entry on the host, then repositions the list. If the fetch fails, the list is
 * empty, and a single no-programs entry is shown. The results are discarded if the host's loading
 * flag has been cleared by the time the fetch returns.
 */
package adapter

import app.zalleno.R

import startup.AppInstanceHolder
import java.util.Date

class ProgramListCoroutine(
    private val host: ProgramMenuDialog,
    private val reloadKey: Int
) {

    suspend fun run() {
        val now = System.currentTimeMillis()
        val schedule = runCatching {
            AppInstanceHolder.getInstance().cacheRepository.fetchSchedule(
                host.channel.playlistId,
                host.channel.epgChannelId
            )
        }.getOrDefault(emptyList())
        // A program that ends exactly now is dropped; for example, endTime 1000 is excluded when
        // now is 1000.
        val upcomingAndCurrent = schedule.filter { it.endTime > now }
        // This is checked after the fetch, so a dialog that stopped loading in the meantime keeps
        // its current items.
        if (!host.loading) {
            return
        }

        val ctx = host.activity
        host.items = if (upcomingAndCurrent.isEmpty()) {
            listOf(MenuAction(ctx.getString(R.string.epg_no_programs)))
        } else {
            upcomingAndCurrent.map { program ->
                val current = now in program.startTime..<program.endTime
                var times = host.timeFormat.format(Date(program.startTime)) + " — " + host.timeFormat.format(Date(program.endTime))

                var action: DateActionListener? = null
                val reminding = AppInstanceHolder.getInstance().channelRepository.hasReminder(
                    host.channel.id,
                    program.startTime
                )

                if (current) {
                    val string = ctx.getString(R.string.live_now)
                    times = "$string · $times"
                }
                // only programs that have not started yet get an action
                if (program.startTime > now) {
                    action = DateActionListener(host, program, 3)
                }

                // Only the current program is enabled, and only programs that have not started get
                // an action.
                MenuAction(
                    program.title,
                    background = times,
                    icon = if (reminding) R.drawable.ic_bell else null,
                    enabled = current,
                    action = action,
                )
            }
        }
        // This runs once items has been replaced, passing the key given at construction.
        host.positionAndScroll(reloadKey)
    }
}
