/*
 * Closed set of group feed user actions, so a when over it must cover all five cases, each
 * carrying the ids its action needs, with likes also carrying engagement data.
 */
package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.LikeCommentData

sealed interface GroupFeedEvent {
    data class OnLikeClick(
        val postingId: Long,
        val groupId: Long,
        val engagement: LikeCommentData,
    ) : GroupFeedEvent

    data class OnLikeListClick(
        val postingId: Long,
        val groupId: Long,
    ) : GroupFeedEvent

    data class CardDetailOpen(
        val postingId: Long,
    ) : GroupFeedEvent

    data class OnTripOpenClick(
        val tripId: Long,
    ) : GroupFeedEvent

    data class UserDetailOpen(
        val userId: Long,
    ) : GroupFeedEvent
}
