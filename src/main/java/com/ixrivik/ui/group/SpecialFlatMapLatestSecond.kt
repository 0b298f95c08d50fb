/*
 * Uses the same paging setup as the members list, but for group postings. Domain posting pages
 * come from the pager and are converted into UI rows before they reach the given collector.
 */
package com.ixrivik.ui.group

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.group.GroupPostingUi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SpecialFlatMapLatestSecond(
    private val viewModel: GroupDetailViewModel,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<PagingData<GroupPostingUi>>,
        it: Long,
    ) {
        val config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 10,
        )
        val pager = Pager(
            config = config,
            pagingSourceFactory = BasePostingsPagerFactory(
                viewModel = viewModel,
                groupId = it,
            ),
        )
        val pagingFlow = pager.flow
        // Wrapping the pager flow converts each page item by item before it reaches the collector.
        val mappedFlow = BasePostingsFlow(
            flow = pagingFlow,
            groupId = it,
            viewModel = viewModel,
        )
        flowCollector.emitAll(mappedFlow)
    }
}
