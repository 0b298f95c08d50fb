package com.ixrivik.ui.group

// Content type provider that gives every item the same (null) content type.
object NullPoiHandler : Function1<Any?, Nothing?> {
    /**
     * Every item gets the same null content type, so any item's composition may be reused for
     * another.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
