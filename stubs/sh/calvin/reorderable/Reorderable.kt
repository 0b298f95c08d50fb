// Stand-in for Calvin's Reorderable (sh.calvin.reorderable:reorderable-android, not served): a lazy
// list state that moves an item while its handle is dragged over its neighbours, reporting each step
// to onMove with the from and to items.
package sh.calvin.reorderable

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReorderableLazyListState internal constructor(
    val lazyListState: LazyListState,
    private val scope: CoroutineScope,
    private val onMove: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit,
) {
    internal var draggingKey: Any? by mutableStateOf(null)
    private var dragOffset = 0f

    internal fun onDragStart(key: Any) {
        draggingKey = key
        dragOffset = 0f
    }

    /** Moves the dragged item one place up or down once it has been dragged past half a neighbour. */
    internal fun onDrag(deltaY: Float) {
        val items = lazyListState.layoutInfo.visibleItemsInfo
        val current = items.firstOrNull { it.key == draggingKey } ?: return
        dragOffset += deltaY
        val target = if (dragOffset > 0) {
            items.firstOrNull { it.index == current.index + 1 }?.takeIf { dragOffset > it.size / 2f }
        } else {
            items.firstOrNull { it.index == current.index - 1 }?.takeIf { -dragOffset > it.size / 2f }
        } ?: return
        dragOffset -= if (dragOffset > 0) target.size.toFloat() else -target.size.toFloat()
        scope.launch { onMove(current, target) }
    }

    internal fun onDragEnd() {
        draggingKey = null
        dragOffset = 0f
    }
}

@Composable
fun rememberReorderableLazyListState(
    lazyListState: LazyListState,
    onMove: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit,
): ReorderableLazyListState {
    val scope = rememberCoroutineScope()
    val currentOnMove by rememberUpdatedState(onMove)
    return remember(lazyListState) { ReorderableLazyListState(lazyListState, scope) { from, to -> currentOnMove(from, to) } }
}

class ReorderableCollectionItemScope internal constructor(
    private val state: ReorderableLazyListState,
    private val key: Any,
) {
    fun Modifier.draggableHandle(
        enabled: Boolean = true,
        onDragStarted: (startedPosition: Offset) -> Unit = {},
        onDragStopped: () -> Unit = {},
    ): Modifier = if (!enabled) this else pointerInput(key) {
        detectDragGestures(
            onDragStart = { state.onDragStart(key); onDragStarted(it) },
            onDragEnd = { state.onDragEnd(); onDragStopped() },
            onDragCancel = { state.onDragEnd(); onDragStopped() },
            onDrag = { change, amount -> change.consume(); state.onDrag(amount.y) },
        )
    }

    fun Modifier.longPressDraggableHandle(
        enabled: Boolean = true,
        onDragStarted: (startedPosition: Offset) -> Unit = {},
        onDragStopped: () -> Unit = {},
    ): Modifier = if (!enabled) this else pointerInput(key) {
        detectDragGesturesAfterLongPress(
            onDragStart = { state.onDragStart(key); onDragStarted(it) },
            onDragEnd = { state.onDragEnd(); onDragStopped() },
            onDragCancel = { state.onDragEnd(); onDragStopped() },
            onDrag = { change, amount -> change.consume(); state.onDrag(amount.y) },
        )
    }
}

@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ReorderableCollectionItemScope.(isDragging: Boolean) -> Unit,
) {
    val scope = remember(state, key) { ReorderableCollectionItemScope(state, key) }
    androidx.compose.foundation.layout.Box(modifier) {
        scope.content(enabled && state.draggingKey == key)
    }
}
