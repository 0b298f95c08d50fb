/*
 * Rating-cancel tracking event; Gson serializes step, the nullable point and a fixed identifier
 * string.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class RatingCancel(@Expose val step: RatingUserEvent.Companion.STEP,
                        @Expose val point: String?) : UserEvent {
    @Expose
    override val identifier = "rating_cancel"
}
