/*
 * Tracking event for a friend invite, with its follow-event source and optional source detail.
 */
package com.ixrivik.riserkit.usertracking.userevents

import com.google.gson.annotations.Expose

data class FriendInvite(
    @Expose val source: FollowUserEvent.Companion.SOURCE,
    @Expose val source_info: String?
) : UserEvent {
    @Expose
    override val identifier = "friends_invite"
}
