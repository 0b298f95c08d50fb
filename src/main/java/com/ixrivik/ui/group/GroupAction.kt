/*
 * Defines the closed set of user intents the group screen emits: explorer expand and collapse,
 * search and category filtering, point and map selection, preview dismissal and retry.
 */
package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.GroupPoiCategory

/**
 * Because the interface is sealed, a when over these actions can be exhaustive without an else
 * branch.
 */
sealed interface GroupAction {
    data object ExplorerCollapse : GroupAction
    data object ExplorerExpand : GroupAction
    data class QueryChanged(val query: String) : GroupAction
    data class CategorySelected(val category: GroupPoiCategory?) : GroupAction
    data object FilterReset : GroupAction
    data class PoiSelected(val poiId: String) : GroupAction
    data class MapTap(val latitude: Double, val longitude: Double) : GroupAction
    data object PreviewDismiss : GroupAction
    data object Retry : GroupAction
}
