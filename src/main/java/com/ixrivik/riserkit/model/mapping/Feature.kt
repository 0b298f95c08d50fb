/*
 * Pairs a geometry with its properties, both marked for Gson exposure.
 */
package com.ixrivik.riserkit.model.mapping

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Feature(
    @Expose
    val geometry: Geometry,
    @Expose
    val properties: Properties
)
