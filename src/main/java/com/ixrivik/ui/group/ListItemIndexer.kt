package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.GroupPoi

// Maps a lazy list index to the value the transform gives for the item at that index.
class ListItemIndexer(
    private val transform: Function1<GroupPoi, Any?>,
    private val items: List<GroupPoi>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws, so the list's count must equal items.size.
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
