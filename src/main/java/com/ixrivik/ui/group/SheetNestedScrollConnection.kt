/*
 * Shares vertical scrolling between the header and a nested scrollable list. Upward drags collapse
 * the header before the list scrolls. Downward scroll the list leaves unused expands the header.
 * The offset always stays between -maxDrag and 0.
 */
package com.ixrivik.ui.group

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

internal class SheetNestedScrollConnection(
    private val maxDrag: Float,
    private val headerOffset: MutableFloatState,
) : NestedScrollConnection {
    override fun onPostScroll(
        consumed: androidx.compose.ui.geometry.Offset,
        available: androidx.compose.ui.geometry.Offset,
        source: NestedScrollSource,
    ): androidx.compose.ui.geometry.Offset {
        val dy = available.y
        // Only downward leftovers expand the header here, and a zero or negative drag range
        // consumes nothing.
        if (dy <= 0f || maxDrag <= 0f) return androidx.compose.ui.geometry.Offset.Zero

        val before = headerOffset.value
        // For example, with offset -50, dy 80 and maxDrag 100, the result is 0, so 50 is consumed
        // and 30 passes on.
        headerOffset.value = (headerOffset.value + dy).coerceIn(-maxDrag, 0f)
        // Report the delta actually applied to the header as consumed
        val consumedY = headerOffset.value - before
        return androidx.compose.ui.geometry.Offset(0f, consumedY)
    }

    override fun onPreScroll(
        available: androidx.compose.ui.geometry.Offset,
        source: NestedScrollSource,
    ): androidx.compose.ui.geometry.Offset {
        val dy = available.y
        // Upward scroll has a negative dy and is taken before the child, so the header collapses
        // first.
        if (dy >= 0f || maxDrag <= 0f) return androidx.compose.ui.geometry.Offset.Zero

        val before = headerOffset.value
        headerOffset.value = (headerOffset.value + dy).coerceIn(-maxDrag, 0f)
        // For example, with offset -90, dy -30 and maxDrag 100, the offset clamps to -100, so -10
        // is consumed and -20 is left for the list.
        val consumedY = headerOffset.value - before
        return androidx.compose.ui.geometry.Offset(0f, consumedY)
    }
}
