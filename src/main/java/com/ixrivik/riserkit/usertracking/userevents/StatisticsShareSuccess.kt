/*
 * Statistics share success event; plattform is free text, while type comes from the SHARE_TYPE
 * enum.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class StatisticsShareSuccess(@Expose val plattform: String, @Expose val type: StatisticsUserEvent.Companion.SHARE_TYPE) :
	UserEvent {
	@Expose
	override val identifier: String = "statistics_share_success"
}
