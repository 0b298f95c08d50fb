/*
 * Gson-mapped photo entry holding an id and a URL string.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class PostingPhoto(
    @Expose
    val id: Long = 0,
    @Expose
    val url: String = ""
)
