/*
 * Realm-storable base record with an id, a name and an optional "suggested_by" id. The defaults
 * give it the no-argument constructor Realm needs.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class Model(
        @Expose open var id: Long = 0,
        @Expose open var name: String = "",
        @Expose @SerializedName("suggested_by") open var suggestedBy: Long? = null) : RealmObject()
