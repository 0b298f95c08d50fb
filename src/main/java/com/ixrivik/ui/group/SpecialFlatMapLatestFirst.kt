/*
 * Emits every page of members of the group whose id is passed in, into the given collector, until
 * collection stops.
 */
package com.ixrivik.ui.group

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SpecialFlatMapLatestFirst(
    private val viewModel: GroupDetailViewModel,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<PagingData<User>>,
        it: Long,
    ) {
        // Loads ten members at first and ten per page, fetches more once within five items of the
        // end, and shows no placeholders for unloaded rows.
        val config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 10,
        )
        val pager = Pager(
            config = config,
            pagingSourceFactory = MembersPagingSourceFactory(viewModel, it),
        )
        val pagingFlow = pager.flow
        // Suspends for as long as the pager flow keeps emitting.
        flowCollector.emitAll(pagingFlow)
    }
}
