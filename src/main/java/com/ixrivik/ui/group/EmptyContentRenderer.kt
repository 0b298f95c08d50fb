/*
 * Lazy-list item callback that ignores scope and index and always returns null.
 */
package com.ixrivik.ui.group

import androidx.compose.foundation.lazy.LazyItemScope

private object EmptyContentRenderer : (LazyItemScope, Int) -> Nothing? {
    override fun invoke(scope: LazyItemScope, index: Int): Nothing? = null
}
