/*
 * Request body for a bike service entry; Gson writes the note, the date and next_service, and all
 * three are required.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CreateBikeService(
    @Expose val note: String,
    @Expose val date: Date,
    @Expose @SerializedName("next_service") val nextService: Int)
