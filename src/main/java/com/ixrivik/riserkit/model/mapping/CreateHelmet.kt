/*
 * Request body for creating a helmet; brand and purchase year go out under snake_case keys, and
 * the type reuses Helmet's enum.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateHelmet(
    @Expose val model: String,
    @Expose @SerializedName("brand_id") val brandId: Long,
    @Expose @SerializedName("purchase_year") val purchaseYear: Int,
    @Expose val type: Helmet.Companion.HelmetType
)
