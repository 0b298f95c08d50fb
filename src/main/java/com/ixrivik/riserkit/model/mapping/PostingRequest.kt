/*
 * Request body carrying a single note string marked for Gson exposure.
 */
package com.ixrivik.riserkit.model.mapping

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class PostingRequest(
    @Expose
    val note: String
)
