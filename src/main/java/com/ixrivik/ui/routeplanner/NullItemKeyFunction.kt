package com.ixrivik.ui.routeplanner

/**
 * Gives every item a null key, while an out-of-range index still throws from the list read.
 */
class NullItemKeyFunction(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index] // the item is read, but no value is derived from it
        return null
    }
}
