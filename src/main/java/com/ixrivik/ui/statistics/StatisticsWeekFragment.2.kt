/*
 * Shows one week of user statistics and two pro upsell rows, driven by flows from a user view
 * model shared with the activity and a statistics view model owned by this fragment. newInstance
 * packs week, year and user id into the arguments, and onCreate reads them back before
 * onViewCreated starts four collectors on the view's lifecycle owner. One collector loads an image
 * when no user id was passed, one sends tracking events on homebase changes, and two bind the
 * statistics and upsell views, routing taps to the host activity's paywall.
 */
package com.ixrivik.ui.statistics

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.repository.Resource
import app.statistics.bindProUpsell
import app.statistics.bindUserStatistics
import app.ui.showFragmentThrowable
class StatisticsWeekFragment : Fragment(R.layout.fragment_statistics_week) {

    private val binding by viewBinding<FragmentStatisticsWeekBinding>()

    /**
     * Scoped to the host activity, so other fragments using activityViewModels there see the same
     * user and pro state.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so each week page keeps its own statistics.
     */
    private val statisticsViewModel: StatisticsViewModel by viewModels()

    /**
     * Each fragment keeps its own copy of these values, set from its own arguments in onCreate.
     */
    private var currentWeek: Int = 0
    private var currentYear:Int = 0
    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getInt returns 0 for a missing key, so let runs whenever arguments exist and a missing
        // week becomes 0.
        arguments?.getInt(KEY_WEEK_NUMBER)?.let {
            currentWeek = it
        }

        arguments?.getInt(KEY_YEAR)?.let {
            currentYear = it
        }

        // getString returns null for an absent or null userId, so the value is set to null rather
        // than keeping the previous value.
        userId = arguments?.getString(KEY_USER_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.launchWhenStarted {
            userViewModel.user.collectLatest { user ->
                if (userId == null) {
                    // Runs only when no user id argument was given; user may be null, in which
                    // case a null id is passed.
                    binding.layoutA.vProductImage.loadAssetById(user?.id)
                }
            }
        }
        viewLifecycleOwner.launchWhenStarted {
            // The first value always passes, and later ones pass only when their homebase differs
            // from the last passed one, so homebases A, A, B give two collections.
            userViewModel.user.distinctUntilChanged { old, new ->
                old?.homebase == new?.homebase
            }.collectLatest { user ->
                if (user != null) {
                    trackUserChanged(user)
                    trackHomebaseChanged(user.id)
                }
            }
        }

        viewLifecycleOwner.launchWhenStarted {
            // combine waits for both flows to emit once, then re-runs on either; an error is
            // shown, yet any value the resource still carries is bound.
            combine(
                statisticsViewModel.statistics,
                userViewModel.isPro
            ) { userStatistics, isPro ->
                if (userStatistics is Resource.ErrorResource) {
                    showFragmentThrowable(userStatistics.throwable)
                }
                userStatistics.value?.let { statistics ->
                    binding.basicSocial.bindUserStatistics(statistics, isPro) {
                        (activity as? StatisticsActivity)?.launchPaywall()
                    }
                }
            }.collectLatest {}
        }
        viewLifecycleOwner.launchWhenStarted {
            // Both rows get the same pro state; the as? cast makes taps do nothing when the host
            // is not a StatisticsActivity.
            userViewModel.isPro.collectLatest { isPro ->
                binding.becomeProItem.bindProUpsell(isPro) {
                    (activity as? StatisticsActivity)?.launchPaywall()
                }
                binding.becomeProItemTwo.bindProUpsell(isPro) {
                    (activity as? StatisticsActivity)?.launchPaywall()
                }
            }
        }
    }

    private fun trackUserChanged(user: User) {
        // Called back to back with the homebase event, so both carry the same user_id.
        riserTrack(
            // "app_tapped_report"
            event = Event("app_tapped_report", null),
            extras = jsonObjectOf(
                "user_id" to user.id
            )
        )
    }

    private fun trackHomebaseChanged(userId: String) {
        riserTrack(
            // "app_trip_homebase_changed"
            event = Event("app_trip_homebase_changed", null),
            extras = jsonObjectOf(
                "user_id" to userId
            )
        )
    }

    companion object {
        private const val KEY_WEEK_NUMBER = "KEY_WEEK_NUMBER"
        private const val KEY_YEAR = "KEY_YEAR"
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_STATISTIC_FRAGMENT = "KEY_STATISTIC_FRAGMENT"

        /**
         * statisticFragment defaults to null, and bundleOf stores null values as they are.
         */
        fun newInstance(week: Int, year: Int, userId: String?, statisticFragment: Boolean? = null): StatisticsWeekFragment {
            return StatisticsWeekFragment().apply {
                // The arguments bundle keeps week, year and user id across recreation, and
                // onCreate copies them into this fragment's fields.
                arguments = bundleOf(
                    KEY_WEEK_NUMBER to week,
                    KEY_YEAR to year,
                    KEY_USER_ID to userId,
                    KEY_STATISTIC_FRAGMENT to statisticFragment
                )
            }
        }
    }
}
