/*
 * Turns HomeActivity.groups into 44 dp focusable rows, with stable ids from each key's hash. A
 * bind sets the header arrow, one mark, dimming, and the selected and activated states. Those
 * states drive the colour state list and the raised look. notifyMove lets move steps redraw a
 * range with a payload. dispatch, pendingRunnable and adapter are exposed as fields.
 */
package app.guide

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.DispatchRunnable2
import app.zalleno.R
import app.zalleno.ui.home.HomeActivity

/**
 * The channel-group list of the home screen. Focusing a group posts [dispatch] 350 ms later
 * (ScreenFocusListener kind 0), which opens the group that [pendingKey] names; a group being moved
 * (HomeActivity.activeSearch) is drawn raised.
 */
class IpmRepository(@JvmField val activity: HomeActivity) : RecyclerView.Adapter<GroupViewHolder>() {
    /** Key of the group whose focus is waiting for [dispatch]. */
    @JvmField var pendingKey: String? = null

    /** Opens the group named by [pendingKey] (DispatchRunnable2 case 20). */
    @JvmField val dispatch = DispatchRunnable2(this, 20, activity)
    /**
     * This is the same object as dispatch, so removing either from a handler cancels the pending
     * open.
     */
    @JvmField val pendingRunnable: Runnable = dispatch
    @JvmField val adapter = this

    init {
        // Stable ids must be set before the adapter has observers, because RecyclerView refuses
        // the change afterwards.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = activity.groups.size

    override fun getItemId(position: Int): Long = activity.groups[position].key.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val label = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dpToPx(44))
            gravity = Gravity.CENTER_VERTICAL
            setPadding(activity.dpToPx(16), 0, activity.dpToPx(12), 0)
            setSingleLine(true)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(context.getColorStateList(R.color.colorTextSecondaryDark))
            background = context.getDrawable(R.drawable.rounded_background)
            compoundDrawablePadding = activity.dpToPx(8)
            isFocusable = true
            // Focus in touch mode lets rows take focus on touch input too.
            isFocusableInTouchMode = true
        }
        return GroupViewHolder(this, label)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = activity.groups[position]
        val label = holder.label
        // A header with a null listId always shows the closed arrow.
        label.text = if (group.header) {
            // A playlist header shows whether its groups are listed below it.
            val open = group.listId != null && group.listId in HomeActivity.expandedGroupIds
            (if (open) "\u25BE  " else "\u25B8  ") + group.title
        } else group.title
        val mark = when {
            // The lock wins over the favourite mark. 0 clears any icon a recycled row still shows.
            group.locked || group.lockMark -> R.drawable.ic_vod_lock
            group.key == "fav" -> R.drawable.ic_favorite
            else -> 0
        }
        label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, mark, 0)
        // Locked groups are drawn at 60 % opacity.
        label.alpha = if (group.locked) 0.6f else 1f
        // Selected marks the open group and activated marks the group being moved; the two can
        // differ.
        label.isSelected = group.key == activity.currentGroup
        label.isActivated = group.key == activity.activeSearch
        // The group being moved stands out; every other row lies flat.
        label.translationZ = if (label.isActivated) activity.dpToPx(6).toFloat() else 0f
        // Rotation and shift are reset only on rows not being moved, so a recycled row loses any
        // tilt left over. The moved row keeps its current transform.
        if (!label.isActivated) {
            label.rotation = 0f
            label.translationX = 0f
        }
    }

    /** Redraws [count] rows from [position] with [payload], as a move step does ("moving"). */
    fun notifyMove(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position, count, payload)
}
