/*
 * Group data access over the group web client. Most methods pass straight through. The repository
 * also keeps two state flows: a per-group join state and a cached group list filled from invites.
 * collectAllPages drains cursor-paged endpoints into one list. Group creation uploads optional
 * photos once the group exists; if an upload fails, it deletes the group again and rethrows the
 * original error.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest
import com.ixrivik.riserkit.model.mapping.GroupPosting
import com.ixrivik.riserkit.model.mapping.PostingComment
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserRanking
import com.ixrivik.riserkit.network.webclient.GroupWebClient
import com.ixrivik.riserkit.network.webclient.GroupWebClient.GroupPeriod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

// Requests pages until the server reports no more data or returns the same cursor again.
suspend fun <T> collectAllPages(fetchPage: suspend (after: String?) -> PaginationResponse<T>): List<T> {
    val items = mutableListOf<T>()
    var after: String? = null
    do {
        val response = fetchPage(after)
        items.addAll(response.data)
        val nextAfter = response.after
        // Paging stops when hasMore is false, the cursor is null, or the server repeats the cursor
        // just sent, which guards against an endless loop. Example: a first response with after
        // "a" leads to a second request with "a". If that response also says "a", the loop ends
        // with both pages' items kept.
        after = if (response.hasMore && nextAfter != null && nextAfter != after) {
            nextAfter
        } else {
            null
        }
    } while (after != null)
    return items
}

class GroupRepository(
    private val groupWebClient: GroupWebClient,
) {
    /**
     * Join state keyed by group id; a group missing from the map counts as Idle.
     */
    private val groupsState = MutableStateFlow<Map<Long, JoinState>>(emptyMap())
    val groupStatesFlow = groupsState.asStateFlow()

    private val groupsListState = MutableStateFlow<List<GroupDetail>>(emptyList())
    /**
     * Holds what updateGroupInvites last loaded, minus groups dropped by removeGroupFromList;
     * resetGroups empties it.
     */
    val groupsFlow = groupsListState.asStateFlow()

    suspend fun searchGroups(query: String, cursor: String?): PaginationResponse<GroupDetail> {
        return groupWebClient.searchGroups(q = query, after = cursor)
    }

    /**
     * The field update is sent first and photos upload afterwards. Unlike createGroup, a failed
     * upload here leaves the field update in place and the error propagates.
     */
    suspend fun updateGroup(groupId: Long, request: GroupMutationRequest, coverPhoto: File?, profilePhoto: File?): GroupDetail {
        val updated = groupWebClient.updateGroup(groupId, request)
        
        // Handle photo uploads if needed (matching logic in createGroup)
        return uploadPhotosIfNeeded(groupId, updated, coverPhoto, profilePhoto)
    }

    suspend fun updateGroupInvites(groupId: Long): List<GroupDetail> {
        // Fetch every page of invites and replace the cached list
        val invites = collectAllPages { cursor -> groupWebClient.getGroupInvites(groupId, cursor) }
        // Assigned only after every page succeeds, so a failure partway through keeps the previous
        // list.
        groupsListState.value = invites
        return invites
    }

    suspend fun deleteGroup(groupId: Long) {
        groupWebClient.deleteGroup(groupId)
    }

    suspend fun acceptInvite(groupId: Long) {
        groupWebClient.acceptGroupInvite(groupId)
    }

    suspend fun rejectInvite(groupId: Long, userId: Long) {
        // Rejecting an invite is done by removing the given user from the group's members.
        groupWebClient.removeGroupMember(groupId, userId)
    }

    suspend fun resetGroups() {
        groupsListState.value = emptyList()
    }

    suspend fun createGroup(requestBody: GroupMutationRequest, coverPhoto: File?, profilePhoto: File?): GroupDetail {
        val created = groupWebClient.createGroup(requestBody)
        // If either upload throws, the freshly created group is deleted and the upload error
        // rethrown, so the caller never gets a group id from a failed create.
        return try {
            uploadPhotosIfNeeded(created.id, created, coverPhoto, profilePhoto)
        } catch (error: Exception) {
            rollbackCreatedGroup(created.id, error)
        }
    }

    private suspend fun uploadPhotosIfNeeded(
        groupId: Long,
        createdGroup: GroupDetail,
        coverPhoto: File?,
        profilePhoto: File?,
    ): GroupDetail {
        // With no photos, the group returned by the create or update call comes back unchanged.
        if (coverPhoto == null && profilePhoto == null) return createdGroup

        var finalizedGroup = createdGroup
        if (coverPhoto != null) {
            finalizedGroup = groupWebClient.uploadGroupCoverPhoto(
                groupId = groupId,
                file = coverPhoto,
            )
        }
        // Each upload returns the whole group, so when both photos are given the profile upload
        // runs last and its result is the one returned.
        if (profilePhoto != null) {
            finalizedGroup = groupWebClient.uploadGroupProfilePhoto(
                groupId = groupId,
                file = profilePhoto,
            )
        }

        return finalizedGroup
    }

    /**
     * Declared Nothing because it always throws, which lets createGroup's catch branch stand in
     * for a GroupDetail.
     */
    private suspend fun rollbackCreatedGroup(groupId: Long, error: Exception): Nothing {
        try {
            groupWebClient.deleteGroup(groupId = groupId)
        } catch (cleanupError: Exception) {
            // A failed delete is attached as suppressed, so the caller still catches the original
            // upload error.
            error.addSuppressed(cleanupError)
        }
        throw error
    }

    suspend fun createPosting(groupId: Long, body: String, photo: File?, mentionIds: List<Long>): GroupPosting {
        return groupWebClient.createGroupPosting(groupId, body, photo, mentionIds)
    }

    suspend fun removeMember(groupId: Long, userId: Long) {
        return groupWebClient.removeGroupMember(
            groupId = groupId,
            userId = userId,
        )
    }

    suspend fun searchNearbyGroups(lat: Double?, lng: Double?, cursor: String?, limit: Int)
    : PaginationResponse<GroupDetail> {
        return groupWebClient.discoverGroups(lat, lng, cursor, limit)
    }

    suspend fun getGroup(groupId: Long)
    : GroupDetail {
        return groupWebClient.getGroupDetail(
            groupId = groupId,
        )
    }

    suspend fun getUserRankings(groupId: Long, period: GroupPeriod)
    : List<UserRanking> {
        return groupWebClient.getGroupLeaderboard(
            groupId = groupId,
            period = period,
        )
    }

    /**
     * page is sent as the limit, so it is a page size, not a page number.
     */
    suspend fun getGroupMembers(groupId: Long, cursor: String?, page: Int)
    : PaginationResponse<User> {
        return groupWebClient.getGroupMembers(
            groupId = groupId,
            after = cursor,
            limit = page,
        )
    }

    suspend fun getGroupMembershipStatus(groupId: Long, userId: Long)
    : GetawayMembership {
        val response = groupWebClient.getGroupMembershipStatus(
            groupId = groupId,
            userId = userId,
        )
        return GetawayMembership.fromApiValue(response.status)
    }

    suspend fun getGroupPosting(groupId: Long, postingId: Long)
    : GroupPosting {
        return groupWebClient.getGroupPosting(
            groupId = groupId,
            postingId = postingId,
        )
    }

    suspend fun getPostingComments(groupId: Long, postingId: Long, after: String?, size: Int)
    : PaginationResponse<PostingComment> {
        return groupWebClient.getGroupPostingComments(
            groupId = groupId,
            postingId = postingId,
            after = after,
            limit = size,
        )
    }

    suspend fun getGroupPostings(groupId: Long, cursor: String?, size: Int)
    : PaginationResponse<GroupPosting> {
        return groupWebClient.getGroupPostings(
            groupId = groupId,
            after = cursor,
            limit = size,
        )
    }

    suspend fun getGroups(userId: Long): List<GroupDetail> {
        return groupWebClient.getUserGroups(userId = userId)
    }

    suspend fun joinGroup(groupId: Long) {
        // A join request is only sent from Idle, so a repeat call while Loading or after Joined
        // returns without a network call.
        val current = groupsState.value[groupId] ?: JoinState.Idle
        if (current != JoinState.Idle) return

        // Loading is published before the request so observers of groupStatesFlow can show the
        // join in progress.
        groupsState.update { it + (groupId to JoinState.Loading) }

        try {
            groupWebClient.joinGroup(groupId)
            groupsState.update { it + (groupId to JoinState.Joined) }
        } catch (e: Exception) {
            // Failure returns the state to Idle so the join can be retried, and the exception
            // still reaches the caller.
            groupsState.update { it + (groupId to JoinState.Idle) }
            throw e
        }
    }

    suspend fun leaveGroup(groupId: Long, userId: Long) {
         groupWebClient.removeGroupMember(groupId, userId)
    }

    fun removeGroupFromList(groupId: Long) {
        // Updates the cached list only; no network call is made.
        groupsListState.update { current -> current.filter { it.id != groupId } }
    }

    suspend fun muteGroup(groupId: Long, userId: Long) {
        groupWebClient.removeGroupMember(groupId, userId)
    }

    suspend fun deleteGroupPosting(postingId: Long) {
        groupWebClient.deleteGroupPosting(postingId)
    }
}
