package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.GroupPoiCategory

// Maps a lazy list index to the value the transform gives for the item at that index.
class IndexedMapper(
    private val transform: Function1<GroupPoiCategory, Any?>,
    private val items: Array<GroupPoiCategory>,
) : Function1<Int, Any?> {
    /**
     * Index is not range-checked here; items must cover every index the list asks for.
     */
    fun mapIndex(index: Int): Any? {
        return transform(items[index])
    }

    /**
     * Lets the list call this directly as its index-to-value function.
     */
    override fun invoke(index: Int): Any? {
        return mapIndex(index)
    }
}
