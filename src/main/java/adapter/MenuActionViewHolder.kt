/*
 * Finds the icon, title and value views of the settings row layout by id, hides that layout's
 * switch, and sends clicks to ViewClickHandler case 1 with the adapter's owner and this holder.
 */
package adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zalleno.R

/** A row of the programme menu, in the settings row layout; a click runs its action (ViewClickHandler case 1). */
class MenuActionViewHolder(adapter: ContentAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws when the layout lacks the id, so a row layout missing any of these
     * views fails as soon as the holder is constructed rather than at bind time.
     */
    @JvmField val icon: ImageView = view.requireViewById(R.id.s_icon)
    @JvmField val title: TextView = view.requireViewById(R.id.s_title)
    @JvmField val subtitle: TextView = view.requireViewById(R.id.s_value)

    init {
        // The switch is part of the shared settings row layout; GONE also removes the space it
        // would take, so the title and value use the full row width.
        view.requireViewById<View>(R.id.s_switch).visibility = View.GONE
        view.setOnClickListener(ViewClickHandler(adapter.owner, 1, this))
    }
}
