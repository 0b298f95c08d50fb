/*
 * Adapts a two-argument block into an index function, also passing items[index].
 */
package com.ixrivik.ui.routeplanner

class IndexedItemContentMapper(
    private val block: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = block(index, items[index])
}
