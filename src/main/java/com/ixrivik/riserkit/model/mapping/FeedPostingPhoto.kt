/*
 * Gson data holder for a posting photo with an id and optional URL.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class FeedPostingPhoto(
    @Expose val id: Long = 0,
    @Expose val url: String? = null
)
