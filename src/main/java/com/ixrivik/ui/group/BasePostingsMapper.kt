/*
 * Converts one domain posting into its UI form for a fixed group, reading the viewer's id and
 * relative-time formatter from the view model on every call.
 */
package com.ixrivik.ui.group

import app.group.GroupPostingUi
import app.group.toPostingItem
import com.ixrivik.riserkit.model.mapping.GroupPosting

internal class BasePostingsMapper(
    private val groupId: Long,
    private val viewModel: GroupDetailViewModel,
) {
    suspend operator fun invoke(posting: GroupPosting): GroupPostingUi = posting.toPostingItem(
        groupId = groupId,
        currentUserId = viewModel.currentUserId,
        formatDate = DateRelativeTimeFunction(viewModel.unitFormatter),
    )
}
