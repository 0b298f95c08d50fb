/*
 * Trip rewind creation event; @SerializedName writes showPhotos and lineColor under the snake_case
 * keys show_photos and line_color, beside orientation and unit.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TripRewindCreate(
	@Expose val orientation: String,
	@Expose @SerializedName("show_photos") val showPhotos: Boolean,
	@Expose @SerializedName("line_color") val lineColor: String,
	@Expose val unit: String) : UserEvent {
	@Expose
	override val identifier = "trip_rewind_create"
}
