/*
 * Pairs a promoted FeedGroup with optional string-keyed title and description maps.
 */
package com.ixrivik.riserkit.model.mapping

import com.google.gson.annotations.Expose

data class FeedGroupPromotion(
        @Expose val title: Map<String, String>? = null,
        @Expose val description: Map<String, String>? = null,
        @Expose val group: FeedGroup
)
