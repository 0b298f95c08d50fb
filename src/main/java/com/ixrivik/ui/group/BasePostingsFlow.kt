/*
 * Exposes a flow of domain posting pages as a flow of UI posting pages. Each collection collects
 * the wrapped flow through a BasePostingsFlowCollector, which converts every page before handing
 * it to the downstream collector.
 */
package com.ixrivik.ui.group

import androidx.paging.PagingData
import app.group.GroupPostingUi
import com.ixrivik.riserkit.model.mapping.GroupPosting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BasePostingsFlow(
    private val flow: Flow<PagingData<GroupPosting>>,
    private val groupId: Long,
    private val viewModel: GroupDetailViewModel,
) : Flow<PagingData<GroupPostingUi>> {
    override suspend fun collect(flowCollector: FlowCollector<PagingData<GroupPostingUi>>) {
        flow.collect(
            BasePostingsFlowCollector(
                collector = flowCollector,
                groupId = groupId,
                viewModel = viewModel,
            ),
        )
    }
}
