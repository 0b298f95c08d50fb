/*
 * Lets the same full-width item code feed either a lazy list or a lazy grid: each secondary
 * constructor fills one of the two scopes, and fullWidthItem adds the content to whichever scope
 * is non-null.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

internal class GroupOverviewAppendScopeImpl(
    private val columnScope: LazyListScope? = null,
    private val rowScope: LazyGridScope? = null,
) : GroupOverviewAppendScope {
    constructor(scope: LazyListScope) : this(columnScope = scope)

    constructor(scope: LazyGridScope) : this(rowScope = scope)

    override fun fullWidthItem(content: @Composable () -> Unit) {
        columnScope?.item {
            content()
        }

        // In a grid the item spans the whole line
        rowScope?.item(
            span = { GridItemSpan(maxLineSpan) },
        ) {
            content()
        }
    }
}
