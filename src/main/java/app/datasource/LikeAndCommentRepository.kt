/*
 * Keeps an in-memory map of like and comment counters keyed by EntityRef, exposed as a StateFlow,
 * and wraps the like, comment and liked-users web calls. Writers copy the current map, change
 * entries and emit a new immutable map, so observers always receive a whole snapshot.
 * changeLikeByUser makes the network call first and only then adjusts the cached counters through
 * emitLikeChange. The comment methods go straight to the web client and leave the cached counters
 * alone.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.Comment
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.network.webclient.LikeAndCommentsWebClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlin.math.max

class LikeAndCommentRepository(private val webClient: LikeAndCommentsWebClient) {

    /**
     * Replaced as a whole on each emit and never mutated in place.
     */
    private val mutableLikeStates = MutableStateFlow<Map<EntityRef, LikeCommentData>>(emptyMap())
    val likeStates = mutableLikeStates.asStateFlow()

    /**
     * Keeps only refs of the given type and rekeys them by plain id; two refs of that type with
     * the same id collapse into one entry.
     */
    fun observeLikesByType(likeObjectType: EntityType): Flow<Map<Long, LikeCommentData>> {
        return likeStates.map { entityIdToState ->
            entityIdToState.filterKeys { it.type == likeObjectType }.mapKeys { it.key.id }
        }
    }

    /**
     * Existing keys are overwritten with a fresh LikeCommentData built from the three incoming
     * fields; unknown keys are added only when updateMissing is true and are otherwise dropped.
     */
    suspend fun updateLikes(likes: Map<EntityRef, LikeCommentData>, updateMissing: Boolean = false) {
        val update = likeStates.value.toMutableMap().apply {
            likes.forEach { (id, data) ->
                if (this[id] != null) {
                    this[id] = LikeCommentData(
                            data.likedByMe,
                            data.likeCount,
                            data.commentCount
                    )
                } else if (updateMissing) {
                    this[id] = data
                }
            }
        }
        mutableLikeStates.emit(update.toMap())
    }

    suspend fun updateLike(entityRef: EntityRef, data: LikeCommentData, updateMissing: Boolean = false) {
        val update = mapOf(entityRef to data)
        updateLikes(update, updateMissing)
    }

    /**
     * If like or disLike throws, the exception propagates and the cached state is left unchanged.
     */
    suspend fun changeLikeByUser(ref: EntityRef, shouldLike: Boolean, model: LikeCommentData) {
        if (shouldLike) webClient.like(
                type = ref.typeParam,
                objectId = ref.id,
        )
        else webClient.disLike(
                type = ref.typeParam,
                objectId = ref.id,
        )

        emitLikeChange(ref, shouldLike, model)
    }

    /**
     * Sorted ascending by timestamp, so the oldest comment comes first.
     */
    suspend fun comments(ref: EntityRef): List<Comment> {
        return webClient.comments(
                type = ref.typeParam,
                objectId = ref.id,
        ).sortedWith(CommentTimestampComparator())
    }

    suspend fun postComment(ref: EntityRef, message: String): Comment {
        return webClient.addComment(
                type = ref.typeParam,
                objectId = ref.id,
                comment = message,
        )
    }

    suspend fun deleteComment(id: Long) {
        webClient.deleteComment(
                commentId = id,
        )
    }

    private suspend fun emitLikeChange(
        ref: EntityRef,
        liked: Boolean,
        data: LikeCommentData
    ) {
        // The count comes from the caller's model, not from the cached entry: 5 liked gives 6, 5
        // unliked gives 4, and 0 unliked stays 0 because of max.
        val newLikeCount = if (liked) data.likeCount + 1 else max(0, data.likeCount - 1)
        // Unlike updateLikes, this writes the entry even when the ref was not cached yet.
        val updatedIdToState = likeStates.value.toMutableMap().apply {
            this[ref] = LikeCommentData(
                    likedByMe = liked,
                    likeCount = newLikeCount,
                    commentCount = data.commentCount
            )
        }
        mutableLikeStates.emit(updatedIdToState.toMap())
    }


    private class CommentTimestampComparator : Comparator<Comment> {
        override fun compare(o1: Comment, o2: Comment): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }

    suspend fun fetchLikedUsers(ref: EntityRef, cursor: String?, size: Int): PaginationResponse<User> {
        return webClient.likeList(
                type = ref.typeParam,
                objectId = ref.id,
                token = cursor,
                limit = size,
        )
    }

    /**
     * This is the path segment sent to the web client as type. Comment and group-posting refs
     * embed their parent id, so postingId 12 gives postings/12/comments.
     */
    private val EntityRef.typeParam: String
        get() = when (this) {
            is EntityRef.PhotoRef -> "photos"
            is EntityRef.PostingRef -> "postings"
            is EntityRef.PostingCommentRef -> "postings/${this.postingId}/comments"

            is EntityRef.TripRef -> "trips"
            is EntityRef.SectionRef -> "sections"

            is EntityRef.BikeRef -> "bikes"
            is EntityRef.HelmetRef -> "helmets"
            is EntityRef.IntercomRef -> "intercoms"

            is EntityRef.GroupPostingRef -> "groups/${this.groupId}/postings"
        }
}
