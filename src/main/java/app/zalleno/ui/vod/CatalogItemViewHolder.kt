package app.zalleno.ui.vod

/** The catalogue grid cell as ContentAdapter names it. */
typealias CatalogItemViewHolder = vod.ItemViewHolder
