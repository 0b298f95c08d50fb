/*
 * Post stored by Realm whose fields are marked for Gson exposure. Equality and hashing use the
 * values of all four fields, not object identity.
 */
package com.ixrivik.riserkit.model.mapping

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import io.realm.RealmObject

@Keep
open class Post (
    @Expose
    open var id: Long = 0,
    @Expose
    open var title: String = "",
    @Expose
    open var image: String? = null,
    @Expose
    open var link: String = ""
) : RealmObject() {

    /**
     * Two posts are equal only when id, title, image and link all match, so two posts with the
     * same id but different titles are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Post) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (image != other.image) return false
        if (link != other.link) return false
        return true
    }

    /**
     * Combines the same four fields with the multiplier 31, so equal posts get equal hashes; a
     * null image adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + link.hashCode()
        return result
    }
}
