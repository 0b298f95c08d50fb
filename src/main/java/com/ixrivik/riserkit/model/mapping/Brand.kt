/*
 * Stores a brand and its list of models in Realm. Gson uses the JSON key suggested_by for
 * suggestedBy. The id has no @PrimaryKey, so Realm does not enforce unique ids.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class Brand(
        @Expose
        open var id: Long = 0L,
        @Expose
        open var name: String = "",
        @Expose
        open var models: RealmList<Model> = RealmList(),
        @Expose
        @SerializedName("suggested_by")
        open var suggestedBy: Long? = null) : RealmObject()
