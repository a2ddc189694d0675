/*
 * Rebuilds the settings items, refreshes the adapter and picks the row to focus, then posts a
 * ScrollRestoreTask with that index and an optional pixel offset. The row comes from the marker
 * (first non-header item with its title, else its clamped position), else the PIN row when
 * password is set, else the initial offset's position.
 */
package settings

import app.zalleno.R
import app.zalleno.ui.settings.SettingsActivity

import kotlin.jvm.internal.Ref

suspend fun scrollToPlaylist(activity: SettingsActivity, useCase: IpmUseCase, marker: HeaderRow?, password: Boolean, initialOffset: HeaderRow?) {
    activity.items = SettingsActivity.buildItems(activity, useCase)
    activity.adapter.notifyDataSetChanged()
    // On an empty list this is 0, so the coerceIn calls below never get an empty range.
    val maxIndex = (activity.items.size - 1).coerceAtLeast(0)
    val targetIndex = Ref.IntRef()
    val savedPx = Ref.ObjectRef<Int?>()
    if (marker != null) {
        val byTitle = activity.items.indexOfFirst {
            !it.isHeader && it.title == marker.title
        }
        targetIndex.element = if (byTitle >= 0) byTitle else marker.position.coerceIn(0, maxIndex)
        savedPx.element = marker.offset
    } else if (password) {
        targetIndex.element = activity.items.indexOfFirst { item ->
            item.id == R.drawable.ic_settings_pin
        }.coerceAtLeast(0)
    } else {
        val fb = initialOffset
        targetIndex.element = (fb?.position ?: 0).coerceIn(0, maxIndex)
        savedPx.element = fb?.offset
    }
    // A header row cannot take focus: look for the next item below it, then above it
    if (activity.items.getOrNull(targetIndex.element)?.isHeader == true) {
        // For [header, header, item] with target 0 the result is 2; if every row is a header, the
        // index stays as it was.
        val next = (targetIndex.element until activity.items.size).firstOrNull {
            !activity.items[it].isHeader
        } ?: (targetIndex.element downTo 0).firstOrNull {
            !activity.items[it].isHeader
        } ?: targetIndex.element
        targetIndex.element = next
    }
    activity.list.post(ScrollRestoreTask(activity, savedPx, targetIndex))
}
