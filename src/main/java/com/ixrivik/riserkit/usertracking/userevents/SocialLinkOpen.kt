/*
 * Social link open event with the PLATTFORM chosen, serialized through @Expose fields.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class SocialLinkOpen(@Expose val plattform: ProfileUserEvent.Companion.PLATTFORM) : UserEvent {
	@Expose
	override val identifier = "profile_social_link_open"
}
