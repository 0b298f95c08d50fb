/*
 * Generic Gson wrapper for one page of results: data holds the items, after the cursor, and
 * has_more whether another page exists.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaginationResponse<T>(
    @Expose val after: String?,
    @Expose @SerializedName("has_more") val hasMore: Boolean,
    @Expose val data: List<T>
)
