package app.zalleno.ui.settings

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zalleno.R

/** A settings row (R.layout.item_settings): icon, title, value and an optional switch. */
class SettingsRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.requireViewById<ImageView>(R.id.s_icon)
    val title: TextView = view.requireViewById<TextView>(R.id.s_title)
    val subtitle: TextView = view.requireViewById<TextView>(R.id.s_value)
    val switch: CompoundButton = view.requireViewById<CompoundButton>(R.id.s_switch)
}
