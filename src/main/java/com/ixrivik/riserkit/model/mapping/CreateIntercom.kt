/*
 * Request body naming an intercom by model_id and purchase_year, both Gson-exposed under
 * snake_case keys.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateIntercom(
    @Expose @SerializedName("model_id") val modelId: Long,
    @Expose @SerializedName("purchase_year") val purchaseYear: Int,
)
