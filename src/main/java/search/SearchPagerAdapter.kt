/*
 * Hosts each page item in a bare FrameLayout and lets the supplied factory build that position's
 * content at bind time. The item count and column count are fixed at construction, and every bound
 * child gets a key listener tied to its holder, the activity and this adapter.
 */
package search

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.zalleno.ui.search.SearchActivity

import app.guide.ScreenKeyListener

import app.dralebex.ItemViewHolder

internal class SearchPagerAdapter(
    private val activity: SearchActivity,
    @JvmField val columns: Int,
    @JvmField val itemCount: Int,
    private val itemFactory: (ViewGroup, Int) -> View,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val container = holder.itemView as ViewGroup
        // 同一个卡片容器可能会被回收复用，绑定前先清空旧内容，避免残留上一批结果。
        container.removeAllViews()
        val child = itemFactory.invoke(container, position)
        container.addView(child)
        // The listener sits on the child, which is rebuilt on every bind, so it has to be attached
        // again each time.
        child.setOnKeyListener(ScreenKeyListener(holder, activity, this, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val container: ViewGroup = FrameLayout(parent.context)
        // 关闭裁剪，让子视图可以绘制到容器边界之外。
        container.clipChildren = false
        container.clipToPadding = false
        return ItemViewHolder(container)
    }
}
