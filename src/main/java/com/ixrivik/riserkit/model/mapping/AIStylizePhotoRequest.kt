/*
 * Gson request body with a single exposed string field, unit.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class AIStylizePhotoRequest(
    @Expose
    val unit: String
)
