/*
 * Holds a heatmap's map string and its bounding box as raw Gson JSON.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose

data class HeatmapInfo(
    @Expose
    val map: String,

    @Expose
    val bbox: JsonObject
)
