/*
 * Photo AI creation event carrying only the unit string.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class TripPhotoAiCreate(@Expose val unit: String) : UserEvent {
	@Expose
	override val identifier = "trip_photo_ai_create"
}
