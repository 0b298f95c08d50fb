/*
 * A brand record stored by Realm that owns a list of its intercom models, all fields marked for
 * Gson.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import io.realm.RealmList
import io.realm.RealmObject

open class IntercomBrands(
    @Expose
    var id: Long = 0,
    @Expose
    var name: String = "",
    @Expose
    var models : RealmList<IntercomModel> = RealmList()
) : RealmObject()
