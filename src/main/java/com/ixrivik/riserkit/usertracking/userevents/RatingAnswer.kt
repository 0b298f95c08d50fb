/*
 * User event holding an integer rating and an optional point string, serialized together with its
 * identifier.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class RatingAnswer(
    @Expose private val rating: Int,
    @Expose private val point: String?
) : UserEvent {
    @Expose
    override val identifier: String = "rating_answer"
}
