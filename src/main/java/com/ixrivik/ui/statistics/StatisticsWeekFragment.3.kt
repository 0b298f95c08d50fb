/*
 * Shows one selected week of riding statistics plus country and social rankings for that week.
 * onCreate reads the week and an optional previous week from the arguments, or from saved state if
 * there are no arguments. onViewCreated sets up headers and listeners, then starts one coroutine
 * per view-model flow; each coroutine renders into the binding. Ranking loads use the week's date
 * range and are triggered by user emissions, upgradePrompt emissions and retry clicks. The binding
 * exists only between onCreateView and onDestroyView, so collectors and handlers must run inside
 * that window.
 */
package com.ixrivik.ui.statistics

import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.StatisticsWeekBinding
import app.calendar.model.StatisticsCalculator
import app.calendar.model.WeekTimeFrame
import app.calendar.model.findWeekEntry
import app.environment.RiserKitEnvironment
import app.location2.Clock
import app.statistics.StatisticsSocialAndRankingViewModel
import app.statistics.StatisticsViewModel
import app.statistics.WeekArgsBundler
import app.statistics.bindDualProgress
import app.statistics.bindElevationViews
import app.statistics.bindProBadgeGauge
import app.statistics.bindTripStatsProState
import app.ui.showFragmentThrowable
import app.datasource.RiserClient
import app.viewmodel.ViewModelFactory
import com.ixrivik.R
import com.ixrivik.customeview.StatisticRanking
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent.Companion.SOURCE
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.util.CountryUtils
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class StatisticsWeekFragment : Fragment(), StatisticRanking.RankingListener {
    /**
     * Activity-scoped, so the stats, user and upgradePrompt values are shared with the host
     * activity and any sibling fragment using the same scope.
     */
    private val userViewModel: StatisticsViewModel by activityViewModels {
        createUserViewModelFactory()
    }

    /**
     * Fragment-scoped, so each week fragment keeps its own ranking states.
     */
    private val statisticsViewModel: StatisticsSocialAndRankingViewModel by viewModels {
        createStatisticsViewModelFactory()
    }

    private var binding: StatisticsWeekBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; code that can outlive the view
     * uses binding?. instead.
     */
    private val requireBinding get() = binding!!

    /**
     * Assigned once in onCreate and never reassigned; dateRange and updateStatistics read it.
     */
    private lateinit var weekSelection: WeekTimeFrame
    private var previousWeekSelection: WeekTimeFrame? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take priority over saved state; if neither exists, onCreate fails immediately
        // instead of leaving weekSelection unset.
        val args = arguments ?: savedInstanceState
            ?: error("Missing required arguments for StatisticsWeekFragment")
        val bundler = WeekArgsBundler.fromBundle(args)
        weekSelection = bundler.weekSelection
        previousWeekSelection = bundler.previousSelection
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatisticsWeekBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the listeners stops the ranking views from calling back into this fragment once
        // its view is gone.
        requireBinding.homebaseRanking.listener = null
        requireBinding.rankingTwo.listener = null

        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard avoids reading the lateinit property if it was never assigned.
        if (::weekSelection.isInitialized) {
            outState.putAll(WeekArgsBundler.toBundle(weekSelection, previousWeekSelection))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Headers, click handlers and ranking listeners are set before any collector starts
        // rendering.
        setupHeader()
        observeState()
    }

    /**
     * Computed once, on first use after onCreate. Because weekSelection never changes afterwards,
     * the cached range stays correct.
     */
    private val dateRange by lazy { createDateRange() }

    // The selected week: from its start date up to seven days later
    private fun createDateRange(): Range<Date> {
        val start = weekSelection.startDate
        // Adding seven days to the start keeps the lower bound below the upper bound, which Range
        // requires.
        val end = Clock.addDays(weekSelection.startDate, 7)
        return Range(start, end)
    }

    private fun loadStatistics(userId: Long) {
        val user = userViewModel.user.value
        // Only the user's homebase is checked here; the userId argument comes from the caller, not
        // from this user object.
        if (user?.homebase != null) {
            statisticsViewModel.updateCountryRanking(userId, dateRange)
        }
    }

    /**
     * Each flow gets its own coroutine, so one long collection never blocks another. When the view
     * drops below STARTED or RESUMED, the matching block is cancelled and is restarted on return,
     * so collection and any load it triggers run again.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { observerFirstLaunch() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) { observerSecondLaunch() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) { observerThirdLaunch() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) { observerFourthLaunch() }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                statisticsCollector()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                homebaseUserCollector()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                statisticsLoader()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { becomeProCollector() }
        }
    }

    private suspend fun observerFirstLaunch() {
        // Both this collector and observerThirdLaunch render into homebaseRanking, so the most
        // recent emission from either flow decides what is shown. upgradePrompt is read once per
        // emission and is not observed here.
        statisticsViewModel.getCountryRanking().collectLatest { ranking ->
            requireBinding.homebaseRanking.showState(ranking, userViewModel.upgradePrompt.value, ::onComparisonClick)
        }
    }

    private suspend fun observerSecondLaunch() {
        statisticsViewModel.getSocialRanking().collectLatest { ranking ->
            requireBinding.rankingTwo.showState(ranking, userViewModel.upgradePrompt.value, ::onComparisonClick)
        }
    }

    private suspend fun observerThirdLaunch() {
        statisticsViewModel.countryRankingState.collectLatest { state ->
            requireBinding.homebaseRanking.showState(state, userViewModel.upgradePrompt.value, ::onComparisonClick)
        }
    }

    private suspend fun observerFourthLaunch() {
        statisticsViewModel.socialRankingState.collectLatest { state ->
            requireBinding.rankingTwo.showState(state, userViewModel.upgradePrompt.value, ::onComparisonClick)
        }
    }

    private suspend fun statisticsCollector() {
        // combine waits until both flows have emitted, then re-renders whenever either one
        // changes. Null stats are dropped, so the views keep their last content until stats
        // arrive.
        userViewModel.stats.filterNotNull().combine(userViewModel.upgradePrompt, ::Pair).collectLatest { (statistics, isPro) ->
            updateStatistics(statistics.statsPerWeek, isPro)
        }
    }

    private suspend fun homebaseUserCollector() {
        userViewModel.user.filterNotNull().collectLatest {user ->
            onUserChanged(user)
        }
    }

    private suspend fun statisticsLoader() {
        // The emitted user is ignored; userId is re-read from the view model on each emission.
        userViewModel.user.collectLatest { onUserIdChanged(userViewModel.userId) }
    }

    private suspend fun becomeProCollector() {
        // Every upgradePrompt emission, including the one delivered on each restart, reloads the
        // week's statistics and rankings.
        userViewModel.upgradePrompt.collectLatest { onRetryClicked() }
    }

    private fun onUserIdChanged(id: Long?) {
        if (id != null) {
            loadStatistics(id)
        }
    }

    private fun onUserChanged(user: User) {
        updateHomebaseVisibility(user)
    }

    private fun updateHomebaseVisibility(user: User) {
        val homebase = user.homebase
        // A null or empty homebase counts as missing. In that case the set-homebase card is shown
        // and the country ranking is hidden; otherwise the reverse.
        val hasHomebase = !homebase.isNullOrEmpty()
        requireBinding.speedStats.root.visibility = if (hasHomebase) View.GONE else View.VISIBLE
        requireBinding.homebaseRanking.isVisible = hasHomebase
    }

    private fun updateHomebase(homebase: String) {
        // The update runs in the view lifecycle scope, so it is cancelled if the view is
        // destroyed. This is why the finally block uses safe calls on binding.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                requireBinding.speedStats.loadingIndicator.isVisible = true
                requireBinding.speedStats.setHomebase.isVisible = false

                // A missing userId becomes an exception, which the generic handler below logs and
                // shows.
                val userId = userViewModel.userId ?: error("No userid set")
                userViewModel.updateUser(userId, homebase)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.e(e, "Failed to update homebase")
                showFragmentThrowable(e)
            } finally {
                binding?.speedStats?.loadingIndicator?.isVisible = false
                binding?.speedStats?.setHomebase?.isVisible = true
            }
        }
    }

    private fun setupRankings() {
        requireBinding.homebaseRanking.apply {
            setHeaders(getString(R.string.Riders_in_your_country), getString(R.string.Distance))
        }

        requireBinding.rankingTwo.apply {
            setHeaders(getString(R.string.People_you_follow), getString(R.string.Distance))
        }

        requireBinding.speedStats.setHomebase.setOnClickListener { onHomebaseClick(it) }

        // Issues the initial load for this week, provided the userId is already known.
        onRetryClicked()

        requireBinding.homebaseRanking.listener = this
        requireBinding.rankingTwo.listener = this
    }

    private fun onHomebaseClick(view: View) {
        // A null selection is treated as dismissal in onHomebaseSelected and changes nothing.
        CountryUtils.showCountryPicker(requireActivity(), ::onHomebaseSelected)
    }

    private fun onHomebaseSelected(homebase: String?) {
        if (homebase != null) {
            updateHomebase(homebase)
        }
    }

    /**
     * Called by the ranking views' retry action, and also at setup and on every upgradePrompt
     * emission. The country ranking is requested only when a homebase exists;
     * updateStatisticsAndRanking always runs.
     */
    override fun onRetryClicked() {
        val userId = userViewModel.userId
        if (userId != null) {
            loadStatistics(userId)
            statisticsViewModel.updateStatisticsAndRanking(userId,dateRange)
        }
    }

    private fun setupHeader() {
        requireBinding.comparisonPrevious.titleText.text = getString(R.string.Week_vs_week_before)

        setupRankings()
    }

    private fun createStatisticsViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private fun updateStatistics(allWeeks: List<StatisticsCalculator.StatisticsEntryWeek>, isPro: Boolean) {
        // findWeekEntry can return null for a week without data. Every figure then falls back to
        // zero; for example, a week with no trips shows distance 0.0 and tripCount 0.
        val weekEntry = findWeekEntry(allWeeks, weekSelection)
        // With no previous selection, or no entry for that week, the comparison uses 0.0 as the
        // previous distance.
        val previousWeekEntry = previousWeekSelection?.let { findWeekEntry(allWeeks, it) }

        val distance = weekEntry?.distance ?: 0.0
        val duration = weekEntry?.duration ?: 0.0
        val elevationClimb = weekEntry?.elevationClimb ?: 0.0
        val elevationFall = weekEntry?.elevationFall ?: 0.0
        val tripCount = weekEntry?.trips?.size ?: 0
        val altitudeMax = weekEntry?.altitudeMax ?: 0.0
        val altitudeMin = weekEntry?.altitudeMin ?: 0.0
        val photoCount = weekEntry?.photos ?: 0
        val countryCount = weekEntry?.countries?.size ?: 0
        val bikeCount = weekEntry?.bikes?.size ?: 0
        // Left nullable, so bindTrip is responsible for the case where the week has no trip.
        val longestDistanceTrip = weekEntry?.longestDistanceTrip
        val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()


        requireBinding.basicStatistics.bindElevationViews(
            distance = distance,
            duration = duration,
            elevationFall = elevationFall,
            elevationClimb = elevationClimb,
            altitudeMax = altitudeMax,
            altitudeMin = altitudeMin,
            trips = tripCount,
            userId = userViewModel.userId,
            context = requireContext(),
            units = unitFormatter,
            isPro = isPro
        )

        requireBinding.bikeCountryPhotos.bindTripStatsProState(
            photoCount = photoCount,
            countryCount = countryCount,
            bikeCount = bikeCount,
            isPro = isPro,
            openPurchaseScreen = ::onBikePhotosClick
        )

        // Example: 42.0 this week with no previous entry gives a comparison of 42.0 against 0.0.
        val previousDistance = previousWeekEntry?.distance ?: 0.0
        requireBinding.comparisonPrevious.apply {
            bindDualProgress(
                distance = distance,
                previousDistance = previousDistance,
                units = unitFormatter,
                previousListener = ::onPreviousComparisonClick,
                isPro = isPro
            )
            bindProBadgeGauge(isPro = isPro, ::onComparisonClick)
        }

        requireBinding.longestTrip.bindTrip(
            trip = longestDistanceTrip,
            hasPro = isPro,
            unitConverter = unitFormatter,
            onClick = ::openTrip
        )
    }

    /**
     * Opens the paywall only when the host is StatisticsActivity; under any other host, the tap
     * does nothing.
     */
    private fun onBikePhotosClick() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun onPreviousComparisonClick() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun onComparisonClick() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun openTrip(tripId: Long) {
        // Passed to bindTrip as its click callback, so the trip id comes from the longest trip
        // view.
        TripActivity.launch(requireContext(), tripId, SOURCE.statistics)
    }

    override fun onEntryClicked(userId: Long) {
        // Ranking row taps open the profile of the tapped rider.
        ProfileActivity.start(requireContext(), userId)
    }

    private fun createUserViewModelFactory(): ViewModelProvider.Factory {
        // Built the same way as the ranking view model's factory.
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    companion object {
        fun newInstance(
            weekSelection: WeekTimeFrame,
            previousWeekSelection: WeekTimeFrame?
        ): StatisticsWeekFragment {
            return StatisticsWeekFragment().apply {
                // The same bundler format is read back in onCreate and written again in
                // onSaveInstanceState, so these keys must stay consistent across all three places.
                arguments = WeekArgsBundler.toBundle(weekSelection, previousWeekSelection)
            }
        }
    }
}
