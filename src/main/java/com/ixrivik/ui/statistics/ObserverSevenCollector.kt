/*
 * Reacts to user emissions by updating the fragment's homebase and user id, but only when the
 * homebase differs from the previous emission.
 */
package com.ixrivik.ui.statistics

import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserverSevenCollector(
    private val fragment: StatisticsMonthFragment,
) {
    /**
     * `statisticsViewModel.userState` binding for [StatisticsMonthFragment].
     */
    suspend operator fun invoke() {
        fragment.viewModel.user
            .distinctUntilChanged { old, new ->
                old.isSameHomebase(new)
            }
            .collectLatest { user ->
                user?.let {
                    fragment.updateHomebase(user)
                    fragment.onUserIdChanged(user.id)
                }
            }
    }

    /**
     * Two nulls count as the same homebase, as do a null user and a user whose homebase is null.
     */
    private fun User?.isSameHomebase(user: User?) = this?.homebase == user?.homebase
}
