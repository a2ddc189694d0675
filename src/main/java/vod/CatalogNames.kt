package vod

import app.zalleno.ui.vod.CatalogActivity

// The names the catalogue and series screens give to the classes of this package.

/** The pane that holds focus, as CatalogActionRunnable names CatalogMode. */
typealias FocusArea = CatalogMode

/** The type of CatalogActivity.Companion as its Java callers name it. */
interface CatalogCompanion

/** The type of SeriesDetailActivity.Companion as its Java callers name it. */
interface SeriesDetailActivityCompanion

/** The focus and list steps that CatalogActivity posts (CatalogActionRunnable) by their kind. */
fun ItemAction(activity: CatalogActivity, action: Int): Runnable = CatalogActionRunnable(activity, action)

/**
 * A category row as CatalogActivity builds it: restricted is the lock mark, playlistId the list id
 * and isSource the header of a playlist.
 */
fun Category(
    key: String,
    title: String?,
    items: List<CatalogItem>,
    locked: Boolean = false,
    restricted: Boolean = false,
    hasNew: Boolean = false,
    rule: String = key,
    playlistId: Long? = null,
    isSource: Boolean = false,
): Category = Category(key, title, items, locked, restricted, hasNew, rule, playlistId, isSource, 0)
