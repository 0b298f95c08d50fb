/*
 * Holds a bike id and its thumbnail and large photo URLs, mapped from snake_case JSON keys.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedBikeImageSuggestionBike(
    @Expose val id: Long = 0,
    @Expose @field:SerializedName("photo_thumb_url") val photoThumbUrl: String = "",
    @Expose @field:SerializedName("photo_large_url") val photoLargeUrl: String = ""
)
