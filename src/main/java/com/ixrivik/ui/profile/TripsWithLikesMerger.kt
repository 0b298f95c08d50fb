/*
 * Copies like and comment figures onto trips matched by id, mutating and returning the same Trip
 * objects in their original order.
 */
package com.ixrivik.ui.profile

import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.Trip

class TripsWithLikesMerger {

    operator fun invoke(trips: List<Trip>,
                        likes: Map<Long, LikeCommentData>): List<Trip> {

        return trips.map { trip ->
            val likeData = likes[trip.id]
            if (likeData != null) {
                trip.likedByMe = likeData.likedByMe
                trip.likesCount = likeData.likeCount
                // A null comment count becomes 0; trips with no entry in the map keep their
                // existing values.
                trip.commentsCount = likeData.commentCount ?: 0
            }
            trip
        }
    }

}
