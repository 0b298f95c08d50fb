/*
 * Gives the postings pager a new paging source for one group on each call, and every source reads
 * through the view model's group repository.
 */
package com.ixrivik.ui.group

import androidx.paging.PagingSource
import app.group.GroupPostingsPagingSource
import com.ixrivik.riserkit.model.mapping.GroupPosting

internal class BasePostingsPagerFactory(
    private val viewModel: GroupDetailViewModel,
    private val groupId: Long,
) : () -> PagingSource<String, GroupPosting> {
    override fun invoke(): PagingSource<String, GroupPosting> = GroupPostingsPagingSource(
        groupRepository = viewModel.groupRepository,
        groupId = groupId,
    )
}
