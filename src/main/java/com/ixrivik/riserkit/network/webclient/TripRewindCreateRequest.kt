package com.ixrivik.riserkit.network.webclient

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request body for creating a trip rewind.
 */
internal data class TripRewindCreateRequest(
    @field:SerializedName("unit")
    @field:Expose
    private val unit: String,
    @field:SerializedName("line_color")
    @field:Expose
    private val lineColor: String,
    @field:SerializedName("show_photos")
    @field:Expose
    private val showPhotos: Boolean,
    @field:SerializedName("orientation")
    @field:Expose
    private val orientation: String,
    @field:SerializedName("title")
    @field:Expose
    private val title: String?,
)
