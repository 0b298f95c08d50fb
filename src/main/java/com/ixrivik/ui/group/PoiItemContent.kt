/*
 * Renders the POI at a lazy list index as a list entry and, on click, reports a PoiSelected action
 * carrying that POI's id.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixrivik.riserkit.model.mapping.GroupPoi

class PoiItemContent(
    private val pois: List<GroupPoi>,
    private val onPoiSelected: (GroupAction) -> Unit,
) {
    @Composable
    fun itemContent(itemScope: LazyItemScope, index: Int) {
        // An index outside the list throws.
        val poi = pois[index]
        PoiListItemEntry(
            poi = poi,
            onClick = { onPoiSelected(GroupAction.PoiSelected(poi.id)) },
        )
    }
}
