/*
 * Holds a list of coordinate numbers marked for Gson exposure.
 */
package com.ixrivik.riserkit.model.mapping

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Geometry(
    @Expose
    val coordinates: List<Double>
    )
