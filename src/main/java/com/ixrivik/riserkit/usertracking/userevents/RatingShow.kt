/*
 * Rating-shown event with an optional point, serialized through @Expose fields.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class RatingShow(@Expose val point: String?) : UserEvent {
    @Expose
    override val identifier = "rating_show"
}
