/*
 * Builds a new members paging source for one group on each call, handing it a page loader's invoke
 * as the request for each page.
 */
package com.ixrivik.ui.group

import androidx.paging.PagingSource
import app.group.GroupMembersPagingSource
import com.ixrivik.riserkit.model.mapping.User

internal class MembersPagingSourceFactory(
    private val viewModel: GroupDetailViewModel,
    private val groupId: Long,
) : () -> PagingSource<String, User> {
    override fun invoke(): PagingSource<String, User> = GroupMembersPagingSource(
        request = MembersPageLoader(
            viewModel = viewModel,
            groupId = groupId,
        )::invoke,
    )
}
