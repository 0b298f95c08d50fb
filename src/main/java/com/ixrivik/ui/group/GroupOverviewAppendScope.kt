package com.ixrivik.ui.group

import androidx.compose.runtime.Composable

/**
 * What the header and footer of the group overview collection may add, whether the collection is
 * a list or a grid.
 */
internal interface GroupOverviewAppendScope {
    fun fullWidthItem(content: @Composable () -> Unit)
}
