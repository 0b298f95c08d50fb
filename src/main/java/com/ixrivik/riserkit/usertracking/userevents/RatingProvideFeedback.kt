/*
 * Rating feedback event carrying an optional point, serialized through Gson's @Expose fields.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class RatingProvideFeedback(@Expose val point: String?) : UserEvent {
    @Expose
    override val identifier = "rating_provide_feedback"
}
