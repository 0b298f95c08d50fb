/*
 * Statistics share-open event recording which SHARE_TYPE was opened, serialized through @Expose
 * fields.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class StatisticsShareOpen(@Expose val type: StatisticsUserEvent.Companion.SHARE_TYPE) : UserEvent {
	@Expose
	override val identifier: String = "statistics_share_open"
}
