package com.ixrivik.ui.group

// Content type provider that gives every item the same (null) content type.
object NullCategoryHandler : Function1<Any?, Nothing?> {
    /**
     * Returning null for every category puts all items in one shared content type.
     */
    override fun invoke(category: Any?): Nothing? {
        return null
    }
}
