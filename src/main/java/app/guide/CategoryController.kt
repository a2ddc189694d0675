/*
 * Turns CatalogActivity.categories into focusable text rows. Ids come from each key's hash with
 * stable ids, so rows keep their identity across list changes. A full bind sets the title, indent,
 * one trailing mark and the state. CatalogActivity sets lastCommittedKey and posts runnable, which
 * reads the key only when it runs, so the latest key wins.
 */
package app.guide

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zalleno.R
import app.zalleno.ui.vod.CatalogActivity
import vod.CategoryViewHolder

/**
 * The category list of the catalogue (CatalogActivity.categories), one text row each. A focused
 * row records its key in [lastCommittedKey] and posts [runnable], which selects that category
 * once focus has rested on it (ScreenFocusListener); the "activated" payload only marks the
 * selected row again.
 */
class CategoryController(@JvmField val activity: CatalogActivity) : RecyclerView.Adapter<CategoryViewHolder>() {

    /** Key of the category that focus last rested on. */
    @JvmField
    var lastCommittedKey: String? = null

    /** Selects the category of [lastCommittedKey]. */
    @JvmField
    val runnable = Runnable { lastCommittedKey?.let { activity.selectCategory(it) } }

    /**
     * This is the very same Runnable object as runnable, so removing callbacks with either name
     * cancels a pending selection.
     */
    @JvmField
    val selectRunnable = runnable

    init {
        // This must run before the adapter is attached, because RecyclerView refuses to change
        // stable ids once the adapter has observers.
        setHasStableIds(true)
    }

    /**
     * The size is read live, so the activity must notify this adapter after it changes the list.
     */
    override fun getItemCount(): Int = activity.categories.size

    // CatalogActivity.findCategoryView finds rows by this id.
    override fun getItemId(position: Int): Long = activity.categories[position].key.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            isFocusable = true
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(context.getColorStateList(R.color.catalog_icon_tint))
            setBackgroundResource(R.drawable.rounded_background)
            compoundDrawablePadding = activity.dp(8)
        }
        return CategoryViewHolder(this, row)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload list that holds "activated" rebinds only the state. An empty list or other
        // payloads get a full bind.
        if ("activated" in payloads) {
            bindState(holder, activity.categories[position].key)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = activity.categories[position]
        val row = holder.titleView
        row.text = category.title
        // Categories under a playlist header are indented.
        val indent = if (category.listId != null && !category.header) activity.dp(28) else activity.dp(14)
        row.setPaddingRelative(indent, activity.dp(9), activity.dp(14), activity.dp(9))
        // Only one mark shows, in this priority: locked, then restricted, then new, then the
        // expand arrow. A locked header therefore shows the lock, not the arrow.
        val mark = when {
            category.locked -> activity.lockIcon
            category.lockMark -> activity.restrictedIcon
            category.hasNew -> activity.newIcon
            // A header's arrow depends on whether its listId is among the expanded ids for the
            // current movies or series mode. A missing set counts as collapsed.
            category.header ->
                if (category.listId in (CatalogActivity.expandedPlaylistIds[activity.isSeries] ?: emptySet())) activity.collapseIcon
                else activity.expandIcon
            else -> null
        }
        // A null mark also clears an icon left on a recycled row.
        row.setCompoundDrawablesRelative(null, null, mark as Drawable?, null)
        bindState(holder, category.key)
    }

    /** Marks the selected row, and keeps the lift of the row being moved only on that row. */
    private fun bindState(holder: CategoryViewHolder, key: String) {
        holder.titleView.isActivated = key == activity.selectedCategory?.key
        // A recycled view may still carry another row's lift; only the focused category keeps it.
        if (key != activity.focusedCategory) CatalogActivity.resetTransform(holder.titleView)
    }
}
