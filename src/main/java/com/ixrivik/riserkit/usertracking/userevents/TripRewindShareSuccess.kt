/*
 * Rewind share success event; plattform is free text, not an enum.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class TripRewindShareSuccess(@Expose val plattform: String) : UserEvent {
	@Expose
	override val identifier = "trip_rewind_share_success"
}
