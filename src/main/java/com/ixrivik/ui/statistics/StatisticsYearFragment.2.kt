/*
 * Drives a yearly statistics screen from two view models: one scoped to the hosting activity for
 * the user and unit setting, one scoped to this fragment for the selected period and statistics.
 * onViewCreated starts four collectors. Each runs only while the view is at least STARTED and
 * restarts on every start. Period changes reshape two tab layouts and call callStatisticsApi, user
 * changes rebind follower figures, and homebase changes run the ranking refresh.
 */
package com.ixrivik.ui.statistics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.repository.Resource
import app.statistics.bindFollowersStatistic
import app.statistics.bindUserStatistics
import app.ui.showFragmentThrowable
import com.ixrivik.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StatisticsYearFragment : BaseStatisticsFragment(R.layout.fragment_statistics_year) {
    override val binding by viewBinding(FragmentStatisticsYearBinding::bind)

    /**
     * This instance is shared with other fragments of the same activity, so the user and isMetric
     * values come from the activity-level instance.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    private val statisticsYearViewModel: StatisticsYearViewModel by viewModels()

    /**
     * The base class gets a reference to the delegated property rather than the instance, so the
     * view model is resolved only when the base class invokes it.
     */
    override fun viewModelProvider(): () -> StatisticsYearViewModel = ::statisticsYearViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observer()
    }

    private fun observer() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null periods are ignored, and collectLatest cancels an unfinished block when a
                // newer period arrives.
                statisticsYearViewModel.selectedPeriod.collectLatest {
                    if (it != null) {
                        // YEAR keeps a second tab on the first tab layout; any other period trims
                        // it back to one tab by removing the appended last tab and refetches. The tabCount
                        // checks keep repeated emissions from adding or removing more than once.
                        if (it == YEAR) {
                            if (binding.firstTabLayout.tabCount < 2) {
                                binding.firstTabLayout.addTab(
                                    binding.firstTabLayout.newTab().setText(getString(R.string.last))
                                )
                            }
                        } else {
                            if (binding.firstTabLayout.tabCount > 1) {
                                binding.firstTabLayout.removeTabAt(binding.firstTabLayout.tabCount - 1)
                            }

                            callStatisticsApi()
                        }

                        // The second tab layout follows the same add-or-trim rule, keyed on
                        // CALENDAR instead of YEAR. A YEAR period reaches callStatisticsApi only
                        // through this branch.
                        if (it == CALENDAR) {
                            if (binding.secondTabLayout.tabCount < 2) {
                                binding.secondTabLayout.addTab(
                                    binding.secondTabLayout.newTab().setText(getString(R.string.last))
                                )
                            }
                        } else {
                            if (binding.secondTabLayout.tabCount > 1) {
                                binding.secondTabLayout.removeTabAt(binding.secondTabLayout.tabCount - 1)
                            }

                            callStatisticsApi()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // isMetric is read once per user emission, so a unit change alone does not rebind
                // the follower figures here.
                userViewModel.user.collectLatest { user ->
                    if (user != null) {
                        // update the basic personal information
                        binding.basicSocial.bindFollowersStatistic(
                            user,
                            userViewModel.isMetric.value
                        ) {
                            (activity as? StatisticsActivity)?.launchPaywall()
                        }
                    }
                }
            }
        }

        /**
         * homebase differs.
         */
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The first user after each start always passes. Later users are dropped while
                // their homebase equals the last one that passed, so other profile edits do not
                // rerun the ranking refresh.
                userViewModel.user.distinctUntilChanged { old, new -> old?.homebase == new?.homebase }
                    .collectLatest { user ->
                        if (user != null) {
                            onUserUpdated(user)

                            refreshHomebaseRanking(user.id)
                        }
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine waits for both flows to emit once and then reruns whenever either emits.
                // Toggling units therefore rebinds the last statistics and shows an error resource
                // again. The empty collectLatest only keeps the combined flow running.
                statisticsYearViewModel.userStatistics
                    .combine(userViewModel.isMetric) { resource, isMetric ->
                        when (resource) {
                            is Resource.SuccessResource -> Unit
                            is Resource.ErrorResource -> showFragmentThrowable(resource.throwable)
                            is Resource.LoadingResource -> Unit
                        }
                        // Binding depends only on a value being present, so a loading or error
                        // resource that carries one still updates the view.
                        resource.value?.let { stats ->
                            binding.basicSocial.bindUserStatistics(
                                stats,
                                isMetric,
                            ) { (activity as? StatisticsActivity)?.launchPaywall() }
                        }
                    }.collectLatest {}
            }
        }
    }
}
