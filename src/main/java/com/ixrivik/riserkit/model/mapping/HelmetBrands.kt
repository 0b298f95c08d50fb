/*
 * Helmet brand stored in Realm, open with defaulted fields as Realm requires.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmObject

open class HelmetBrands(
    @Expose var id: Long = 0,
    @Expose var name: String = ""
) : RealmObject()
