/*
 * An intercom model record stored by Realm, with Gson-marked id and name.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmObject

open class IntercomModel(
    @Expose
    var id: Long = 0,
    @Expose
    var name: String = ""
) : RealmObject()
