/*
 * Realm object holding a trip's flagged title and note, compared by value.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmObject

open class InappropriateTripContent(
    @Expose open var title: String? = null,
    @Expose open var note: String? = null
) : RealmObject() {

    /**
     * Two instances are equal when both title and note match, nulls included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InappropriateTripContent) return false

        if (title != other.title) return false

        if (note != other.note) return false

        return true
    }

    /**
     * Mixes the two hashes with the multiplier 31, treating null as 0, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result: Int = title?.hashCode() ?: 0

        result = 31 * result + (note?.hashCode() ?: 0)

        return result
    }
}
