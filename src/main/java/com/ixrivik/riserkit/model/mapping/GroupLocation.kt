/*
 * Gson model for a group's place with an id, name, coordinate and bounding-box number lists, and a
 * layer; all are optional.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class GroupLocation (

    @Expose
    val gid: String? = null,

    @Expose
    val name: String? = null,

    @Expose
    val coordinates: List<Double>? = null,

    @Expose
    val bbox: List<Double>? = null,

    @Expose
    val layer: String? = null
)
