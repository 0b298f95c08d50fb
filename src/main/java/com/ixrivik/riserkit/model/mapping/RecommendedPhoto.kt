/*
 * Realm-persisted recommended photo that pairs a user and a photo with a trip id, which Gson reads
 * from trip_id.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class RecommendedPhoto(
    @Expose
    var user: User? = null,

    @Expose
    var photo: Photo? = null,

    @SerializedName("trip_id")
    @Expose
    var tripId: Long? = null,


) : RealmObject()
