/*
 * Suspending operations on groups. They read details, members, postings, comments, invites,
 * membership status and leaderboards, and they create, update, join, leave and delete groups or
 * remove members. Each method takes a Kotlin Continuation last and returns Object, which is how a
 * suspend function looks from Java: the result, or the coroutine suspension marker. Paged reads
 * take a cursor string and return a PaginationResponse, and most also take an int limit. Calls
 * with nothing to return complete with Unit.
 */
package com.ixrivik.riserkit.network.webclient;

import com.ixrivik.riserkit.model.mapping.GroupDetail;
import com.ixrivik.riserkit.model.mapping.GroupMembershipStatusResponse;
import com.ixrivik.riserkit.model.mapping.GroupMutationRequest;
import com.ixrivik.riserkit.model.mapping.GroupPosting;
import com.ixrivik.riserkit.model.mapping.PaginationResponse;
import com.ixrivik.riserkit.model.mapping.PostingComment;
import com.ixrivik.riserkit.model.mapping.User;
import com.ixrivik.riserkit.model.mapping.UserRanking;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface GroupClient {

    /**
     * Fetch information for a single group.
     */
    Object getGroupDetail(long groupId, Continuation<? super GroupDetail> continuation);

    /**
     * Fetch groups that a user is a member of.
     */
    Object getUserGroups(long userId, Continuation<? super List<GroupDetail>> continuation);

    /**
     * Sends the mutation request and completes with the resulting group.
     */
    Object createGroup(GroupMutationRequest groupMutationRequest, Continuation<? super GroupDetail> continuation);

    /**
     * The image is sent as a local File for an existing group id. The call completes with the
     * updated group.
     */
    Object uploadGroupProfilePhoto(long groupId, File file, Continuation<? super GroupDetail> continuation);

    /**
     * Same shape as the profile photo upload, for the cover image.
     */
    Object uploadGroupCoverPhoto(long groupId, File file, Continuation<? super GroupDetail> continuation);

    /**
     * Reuses the request type from createGroup, applied to an existing group id.
     */
    Object updateGroup(long groupId, GroupMutationRequest groupMutationRequest, Continuation<? super GroupDetail> continuation);

    /**
     * Completes with Unit, so a request only signals success or failure.
     */
    Object requestGroupAccess(long groupId, Continuation<? super Unit> continuation);

    /**
     * Paged by cursor alone; this method sets no page size.
     */
    Object searchGroups(String query, String cursor, Continuation<? super PaginationResponse<GroupDetail>> continuation);

    /**
     * Latitude and longitude are boxed Doubles, so either may be passed as null.
     */
    Object discoverGroups(Double lat, Double lng, String cursor, int limit, Continuation<? super PaginationResponse<GroupDetail>> continuation);

    /**
     * Members, postings and comments page with both a cursor and a limit.
     */
    Object getGroupMembers(long groupId, String cursor, int limit, Continuation<? super PaginationResponse<User>> continuation);

    Object getGroupPostings(long groupId, String cursor, int limit, Continuation<? super PaginationResponse<GroupPosting>> continuation);

    /**
     * Comments need the group id as well as the posting id.
     */
    Object getGroupPostingComments(long groupId, long postingId, String cursor, int limit, Continuation<? super PaginationResponse<PostingComment>> continuation);

    Object deleteGroup(long groupId, Continuation<? super Unit> continuation);

    /**
     * Keyed by user id and paged by cursor, with no limit.
     */
    Object getGroupInvites(long userId, String cursor, Continuation<? super PaginationResponse<GroupDetail>> continuation);

    Object acceptGroupInvite(long groupId, Continuation<? super Unit> continuation);

    /**
     * Returns a plain List rather than a page, scoped by a GroupWebClient.GroupPeriod value.
     */
    Object getGroupLeaderboard(long groupId, GroupWebClient.GroupPeriod groupPeriod, Continuation<? super List<UserRanking>> continuation);

    /**
     * Names both the group and the member to remove, unlike leaveGroup, which takes only a group
     * id.
     */
    Object removeGroupMember(long groupId, long userId, Continuation<? super Unit> continuation);

    /**
     * Looks up one user's standing in one group and returns it as a response object.
     */
    Object getGroupMembershipStatus(long groupId, long userId, Continuation<? super GroupMembershipStatusResponse> continuation);

	/**
	 * Retrieves a single group posting.
	 *
	 * @param groupId the group id
	 * @param postingId the group posting id
	 * @param continuation the completion callback for this suspending call
	 *
	 * @return the `GroupPosting` object
	 */
	Object getGroupPosting(long groupId, long postingId, Continuation<? super GroupPosting> continuation);

    /**
     * Only the group id is passed, and the call completes with Unit.
     */
    Object leaveGroup(long groupId, Continuation<? super Unit> continuation);

    /**
     * Creates a posting in a group.
     */
    Object createGroupPosting(long groupId, String text, File file, List<Long> ids, Continuation<? super GroupPosting> continuation);
}
