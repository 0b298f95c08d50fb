/*
 * Pure helpers deriving group detail UI state; each returns a new value, via copy or a fresh list,
 * rather than changing its arguments.
 */
package app.group

import app.datasource.EntityRef
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.LikeCommentData

internal fun withLikeData(posting: GroupPostingUi, likeObjects: Map<EntityRef, LikeCommentData>): GroupPostingUi {
    // Keeps the posting's current engagement when the map lacks its posting and group key.
    val engagement = likeObjects[EntityRef.GroupPostingRef(posting.postingId, posting.groupId)] ?: posting.engagement
    return posting.copy(engagement = engagement)
}

internal fun hasContent(note: String, hasImage: Boolean, hasEngagement: Boolean): Boolean {
    return note.isNotBlank() || hasImage || hasEngagement
}

// Only adjusts the member data when a member count is known.
internal fun GroupDetail.withoutMember(userId: Long): GroupDetail {
    val count = membersCount ?: return this
    // Floors at zero, so a count of 0 stays 0.
    val nextCount = (count - 1).coerceAtLeast(0)
    val nextMembers = sampleMembers?.filterNot { it == userId }
    return copy(membersCount = nextCount, sampleMembers = nextMembers)
}

internal suspend fun resolveSampleMemberAvatarUrls(
    sampleMembers: List<Long>?,
    limit: Int = 3,
    loadAvatarUrl: suspend (Long) -> String?,
): List<String> {
    if (sampleMembers.isNullOrEmpty() || limit <= 0) return emptyList()

    val urls = mutableListOf<String>()
    for (memberId in sampleMembers) {
        // Checked before each load, so no loader call happens once limit URLs exist; null or blank
        // results don't count toward the limit.
        if (urls.size >= limit) break
        val avatarUrl = loadAvatarUrl(memberId)
        if (!avatarUrl.isNullOrBlank()) urls.add(avatarUrl)
    }

    return urls
}
