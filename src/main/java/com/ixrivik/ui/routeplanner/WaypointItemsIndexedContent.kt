/*
 * Draws one row of a reorderable lazy waypoint list, given the item scope and an index, as a
 * composable function object. It looks up the result in items and wraps it in ReorderableItem
 * keyed by its id. Inside, WaypointItem sits in a Surface whose shadow grows while the row is
 * dragged. Starting and stopping a drag on the handle give haptic feedback, and stopping also
 * calls onDeleted. A click passes the item to onSelect, and name edits go to onRouteNameChanged.
 */
package com.ixrivik.ui.routeplanner

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import com.ixrivik.feature.placesearch.PlaceSearchViewModel
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class WaypointItemsIndexedContent(
    private val items: List<PlaceSearchViewModel.SearchResult>,
    private val reorderableState: ReorderableLazyListState,
    private val waypoints: List<PlaceSearchViewModel.SearchResult>,
    private val haptic: HapticFeedback,
    private val onDeleted: () -> Unit,
    private val onSelect: (PlaceSearchViewModel.SearchResult) -> Unit,
    private val onRouteNameChanged: (String) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An index outside items throws here, before any content is drawn.
        val item = items[index]
        // The item's id is the key that identifies this row to the reorderable state.
        lazyItemScope.ReorderableItem(
            state = reorderableState,
            key = item.id,
            modifier = Modifier
        ) { isDragging ->
            val elevation by animateDpAsState(
                targetValue = if (isDragging) 4.dp else 0.dp
            )
            // Index 0 is checked first, so a single waypoint is green; with three waypoints,
            // indices 0, 1 and 2 give green, blue and orange.
            val accentColor = when (index) {
                0 -> Color(0xFF00A136) // green start
                waypoints.lastIndex -> Color(0xFFE2410A) // orange end
                else -> Color(0xFF116899) // blue intermediates
            }

            // The elevation animates between 0 dp and 4 dp, so a dragged row lifts smoothly.
            Surface(
                shadowElevation = elevation
            ) {
                WaypointItem(
                    item = item,
                    accentColor = accentColor,
                    modifier = Modifier
                        .draggableHandle(
                            onDragStarted = {
                                haptic.performHapticFeedback(HapticFeedbackType.d())
                            },
                            onDragStopped = {
                                haptic.performHapticFeedback(HapticFeedbackType.c())
                                onDeleted()
                            })
                        .clickable(onClick = { onSelect(item) }),
                    includeRoundTrip = waypoints.size > 1,
                    onRouteNameChanged = onRouteNameChanged
                )
            }
        }
    }
}
