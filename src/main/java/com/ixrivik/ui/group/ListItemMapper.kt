package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.GroupPoi

// Maps a lazy list index to the value the transform gives for the item at that index.
class ListItemMapper(
    private val transform: Function1<GroupPoi, Long>,
    private val items: List<GroupPoi>,
) : Function1<Int, Any?> {
    /**
     * The transform's Long result is returned as Any?, which suits a key function expecting Any.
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
