/*
 * Fetches one page of members for a fixed group from the view model's group repository, passing
 * the cursor and page number through unchanged.
 */
package com.ixrivik.ui.group

import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.User

internal class MembersPageLoader(
    private val viewModel: GroupDetailViewModel,
    private val groupId: Long,
) {
    suspend operator fun invoke(cursor: String?, pageNumber: Int): PaginationResponse<User> = viewModel.groupRepository.getGroupMembers(
        groupId = groupId,
        cursor = cursor,
        page = pageNumber,
    )
}
