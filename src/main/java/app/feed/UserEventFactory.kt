/*
 * Maps feed interactions to tracking events, returning shared singleton UserEvent instances.
 */
package app.feed

import app.location2.Privacy
import com.ixrivik.riserkit.usertracking.userevents.ChallengeJoin
import com.ixrivik.riserkit.usertracking.userevents.GroupJoin
import com.ixrivik.riserkit.usertracking.userevents.GroupRequestAccess
import com.ixrivik.riserkit.usertracking.userevents.PostingDislike
import com.ixrivik.riserkit.usertracking.userevents.PostingLike
import com.ixrivik.riserkit.usertracking.userevents.TripLike
import com.ixrivik.riserkit.usertracking.userevents.UserEvent

/**
 * A disliked value of true gives PostingDislike, and false gives PostingLike.
 */
fun postingVote(disliked: Boolean): UserEvent = if (disliked) PostingDislike.INSTANCE else PostingLike.INSTANCE

fun challengeJoinEvent(): UserEvent = ChallengeJoin.INSTANCE

/**
 * Only an exact PUBLIC match produces a join event; any other privacy string produces an access
 * request.
 */
fun groupJoinEvent(privacy: String): UserEvent = if (privacy == Privacy.PUBLIC) {
    GroupJoin.INSTANCE
} else {
    GroupRequestAccess.INSTANCE
}

fun tripLikeEvent(liked: Boolean): UserEvent? = if (liked) {
    null
} else {
    TripLike.INSTANCE
}
