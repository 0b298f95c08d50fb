/*
 * Realm-persisted record pairing a numeric id with a name, both Gson-exposed.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmObject

open class BrandModelInfo (
    @Expose
    var id: Long = 0L,
    @Expose
    var name: String = ""
) : RealmObject()
