/*
 * Store-rating event with an optional point, serialized through @Expose fields.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class RatingStoreRating(@Expose val point: String?) : UserEvent {
    @Expose
    override val identifier = "rating_store_rating"
}
