/*
 * Pairs a schedule row's view with a callback, and declares that single-method callback, which
 * receives the clicked Program.
 */
package app.zalleno.epgui

import android.view.View
import series.Program

/** A programme row of the panel's schedule; ViewClickHandler case 7 passes its click on. */
class ItemActionHolder(@JvmField val view: View) {
    /**
     * Null until set; ItemPanel.ScheduleList sets it to open the programme menu.
     */
    @JvmField var listener: ItemActionListener? = null
}

/** Told about a click on a programme that has not started yet. */
fun interface ItemActionListener {
    fun onAction(program: Program)
}
