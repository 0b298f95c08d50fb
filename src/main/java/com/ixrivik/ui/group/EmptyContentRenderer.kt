package com.ixrivik.ui.group

import j0.a0_2

/**
 * Item renderer that draws nothing for any index.
 */
private object EmptyContentRenderer : (a0_2, Int) -> Nothing? {
    override fun invoke(scope: a0_2, index: Int): Nothing? = null
}
