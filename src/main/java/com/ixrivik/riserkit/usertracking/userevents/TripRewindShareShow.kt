/*
 * Rewind share-sheet show event recording its TripUserEvent SOURCE through @Expose.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class TripRewindShareShow(@Expose val source: TripUserEvent.Companion.SOURCE) : UserEvent {
	@Expose
	override val identifier = "trip_rewind_share_show"
}
