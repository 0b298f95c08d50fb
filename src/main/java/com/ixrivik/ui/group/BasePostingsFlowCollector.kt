/*
 * Sits between the paging flow and the downstream collector. It converts each incoming page item
 * by item with a single mapper made once per collector, then re-emits the converted page.
 */
package com.ixrivik.ui.group

import androidx.paging.PagingData
import androidx.paging.map
import app.group.GroupPostingUi
import com.ixrivik.riserkit.model.mapping.GroupPosting
import kotlinx.coroutines.flow.FlowCollector

internal class BasePostingsFlowCollector(
    private val collector: FlowCollector<PagingData<GroupPostingUi>>,
    private val groupId: Long,
    private val viewModel: GroupDetailViewModel,
) : FlowCollector<PagingData<GroupPosting>> {
    private val itemMapper = BasePostingsMapper(
        groupId = groupId,
        viewModel = viewModel,
    )

    override suspend fun emit(value: PagingData<GroupPosting>) {
        collector.emit(value.map { itemMapper(it) })
    }
}
