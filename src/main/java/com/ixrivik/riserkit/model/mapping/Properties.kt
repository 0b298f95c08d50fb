/*
 * Gson model of a geocoding feature's properties: a name, address parts, an optional extent array
 * and an OSM key and value, all nullable.
 */
package com.ixrivik.riserkit.model.mapping

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Properties(
    @Expose
    val name: String?,
    @Expose
    val country: String?,
    @SerializedName(value = "housenumber")
    @Expose
    val houseNumber: String?,
    @Expose
    val city: String?,
    @Expose
    val street: String?,
    @SerializedName(value = "postcode")
    @Expose
    val postCode: String?,
    @Expose
    val state: String?,
    @Expose
    val extent: DoubleArray?,
    @Expose
    @SerializedName("osm_key")
    val osmKey: String?,
    @Expose
    @SerializedName("osm_value")
    val osmValue: String?
)
