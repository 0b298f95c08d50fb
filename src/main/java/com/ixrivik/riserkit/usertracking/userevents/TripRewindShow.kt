/*
 * Rewind show event recording which TripUserEvent SOURCE opened it.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class TripRewindShow(@Expose val source: TripUserEvent.Companion.SOURCE) : UserEvent {
	@Expose
	override val identifier = "trip_rewind_show"
}
