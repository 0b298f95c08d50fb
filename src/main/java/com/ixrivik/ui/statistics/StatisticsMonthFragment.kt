/*
 * Shows one month of riding statistics: a trip calendar, totals, a comparison against a second
 * month, a distance distribution, trips per weekday and two rankings. The month and optional
 * comparison month come from the arguments bundle, read in onCreate; onViewCreated binds the
 * static views first and then starts the observers. An activity-scoped StatisticsViewModel
 * supplies the user, stats and upgradePrompt flows, and this code treats upgradePrompt as the pro
 * flag. Each statistics section combines its slice of stats with that flag, so it re-renders when
 * either changes. Ranking data comes from a fragment-scoped view model, and binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.ixrivik.ui.statistics

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.color.MaterialColors
import com.ixrivik.R
import com.ixrivik.customeview.StatisticRanking
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.util.CountryUtils
import app.calendar.model.MonthTimeFrame
import app.calendar.model.findMonthEntry
import app.calendar.model.StatisticsCalculator.DistributionEntry
import app.calendar.model.StatisticsCalculator.StatisticsEntryMonth
import app.statistics.StatisticsSocialAndRankingViewModel
import app.statistics.StatisticsViewModel
import app.statistics.MonthArgsBundler
import app.statistics.BlurEffects
import app.statistics.showTripsDialog
import app.statistics.bindElevationViews
import app.statistics.bindTripStatsProState
import app.statistics.bindDualProgress
import app.statistics.bindProBadgeGauge
import app.statistics.bindDistributionChart
import app.statistics.bindChartLegendPro
import app.binding.StatisticsMonthBinding
import app.chart.BarColors
import app.chart.WeekDayFormatter
import app.chart.setupTripPerWeekChart
import app.chart.styleBarChart
import app.viewmodel.ViewModelFactory
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.location2.Clock
import app.location2.UnitFormatter
import app.ui.showFragmentThrowable
import app.calendar.CalendarDayBinder
import timber.log.Timber
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException

/**
 * Both ranking views report retries and entry clicks back here; the listeners are attached in
 * setupRankings and cleared in onDestroyView.
 */
class StatisticsMonthFragment : Fragment(), StatisticRanking.RankingListener {
    companion object {
        /**
         * The comparison month may be null; then no comparison entry is looked up and the
         * comparison gauge is bound against a distance of 0.
         */
        fun newInstance(
            monthSelection: MonthTimeFrame,
            comparisonSelection: MonthTimeFrame?
        ) = StatisticsMonthFragment()
            .apply { arguments = MonthArgsBundler.toBundle(monthSelection, comparisonSelection) }
    }

    /**
     * Scoped to the activity, so every month fragment shares the same user and stats flows.
     */
    internal val viewModel by activityViewModels<StatisticsViewModel> {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    /**
     * Scoped to this fragment, so each month keeps its own ranking state.
     */
    internal val rankingViewModel by viewModels<StatisticsSocialAndRankingViewModel>(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current) },
    )

    /**
     * Assigned in onCreate; reading it earlier throws, which is why onSaveInstanceState checks
     * isInitialized.
     */
    private lateinit var monthSelection: MonthTimeFrame
    private var comparisonSelection: MonthTimeFrame? = null

    /**
     * requireContext means the first read must happen while attached; 0 is the fallback when the
     * theme lacks the attribute.
     */
    private val highlightColor by lazy {
        MaterialColors.getColor(requireContext(), R.attr.colorStatisticHighlight, 0)
    }
    private val onHighlightColor by lazy {
        MaterialColors.getColor(requireContext(), R.attr.colorOnStatisticHighlight, 0)
    }
    private val onSurfaceColor by lazy {
        MaterialColors.getColor(requireContext(), R.attr.colorOnSurface, 0)
    }
    /**
     * Bars use a fixed grey and the theme highlight colour.
     */
    private val barChartStyle by lazy {
        BarColors(
            chartColor = Color.parseColor("#C7C7C7"),
            highlightColor = highlightColor
        )
    }
    /**
     * Built once per fragment and reused across view recreations, with trips replaced through
     * setTrips; day taps come back through onTripsLoaded.
     */
    private val calendarBinder by lazy {
        CalendarDayBinder(
            highlightColor,
            onHighlightColor,
            onSurfaceColor,
            RiserKitEnvironment.current.getUnitFormatter(),
            ::onTripsLoaded
        )
    }

    /**
     * Its labels come from the view model; it serves both axes in styleBarChart and again in
     * setupTripPerWeekChart.
     */
    private val valueFormatter by lazy {
        WeekDayFormatter(viewModel.getChartLabels())
    }

    /**
     * Runs from the month's start date to Clock.endDateOf of that date. It is computed on first
     * use, which must come after onCreate, and both ranking requests reuse it.
     */
    private val dateRange by lazy {
        val start = monthSelection.startDate
        val end = Clock.endDateOf(monthSelection.startDate)
        Range(start, end)
    }

    private var _binding: StatisticsMonthBinding? = null
    /**
     * Throws a NullPointerException outside the view lifetime; every observer runs in the view
     * lifecycle scope, so it stops before _binding is cleared.
     */
    internal val binding get() = _binding!!

    /**
     * Each coroutine is cancelled with the view, and repeatOnLifecycle restarts its collection on
     * every return to the given state. User observers run from STARTED; statistics and ranking
     * observers run only while RESUMED.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.user.filterNotNull().collect { user ->
                    updateHomebaseVisibility(user)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged refetches the country ranking only when the homebase
                // changes, plus once on the first emission. An edit that keeps the same homebase
                // triggers nothing.
                viewModel.user.filterNotNull().map { it.homebase }.distinctUntilChanged().collect {
                    viewModel.userId?.let { userId -> updateHomebaseRanking(userId) }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // combine waits until both flows have emitted, and null stats are filtered out, so
                // nothing is drawn before statistics load.
                combine(viewModel.stats.filterNotNull().map { it.tripsPerDate }, viewModel.upgradePrompt, ::Pair)
                    .collect { (calendarTrips, isPro) -> updateCalendarTrips(calendarTrips, isPro) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // findMonthEntry can return null for a month without data; bindBasicStatistics
                // then shows zeros.
                combine(viewModel.stats.filterNotNull().map { it.statsPerMonth }, viewModel.upgradePrompt, ::Pair)
                    .collect { (statistics, isPro) ->
                        bindBasicStatistics(
                            statistics.findMonthEntry(monthSelection),
                            comparisonSelection?.let { statistics.findMonthEntry(it) },
                            isPro
                        )
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A month without an entry falls back to the stats object's emptyDistribution.
                combine(viewModel.stats.filterNotNull().map { it.statsPerMonth.findMonthEntry(monthSelection)?.distanceDistribution ?: it.emptyDistribution }, viewModel.upgradePrompt, ::Pair)
                    .collect { (distribution, isPro) -> bindTripDistribution(distribution, isPro) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A missing month gives an empty map.
                combine(viewModel.stats.filterNotNull().map { it.statsPerMonth.findMonthEntry(monthSelection)?.tripsWeekday.orEmpty() }, viewModel.upgradePrompt, ::Pair)
                    .collect { (tripsPerWeekday, isPro) -> bindTripsPerWeekday(tripsPerWeekday, isPro) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // upgradePrompt is read as a snapshot, so a change in pro state alone does not
                // re-render a ranking until that ranking emits again.
                rankingViewModel.getCountryRanking().collect { binding.homebaseRanking.showState(it, viewModel.upgradePrompt.value, ::openPaywallBasic) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rankingViewModel.getSocialRanking().collect { binding.secondRankingView.showState(it, viewModel.upgradePrompt.value, ::openPaywallBasic) }
            }
        }
    }

    /**
     * The day-tap callback from the calendar binder; without the flag the tap does nothing.
     */
    private fun onTripsLoaded(trips: List<Trip>, unitFormatter: UnitFormatter) {
        val isPro = viewModel.upgradePrompt.value
        if (isPro) {
            showTripsDialog(trips, unitFormatter)
        }
    }

    /**
     * Swaps the button for a spinner while updating. CancellationException is rethrown so
     * cancellation is not reported as a failure. Any other error, including the
     * IllegalStateException from a missing user id, is logged and shown, and finally restores the
     * button.
     */
    private fun setHomebase(homebase: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                binding.tripBinding.loadingIndicator.isVisible = true
                binding.tripBinding.setHomebase.isVisible = false

                val userId = checkNotNull(viewModel.userId) { "No userid set" }
                viewModel.updateUser(userId, homebase)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Timber.e(error, "Failed to update homebase")
                showFragmentThrowable(error)
            } finally {
                binding.tripBinding.loadingIndicator.isVisible = false
                binding.tripBinding.setHomebase.isVisible = true
            }
        }
    }

    /**
     * onRetryClicked here starts the first load of both rankings, before the views get their
     * listener.
     */
    private fun setupRankings() {
        val ranking = binding.homebaseRanking
        ranking.setHeaders(
            getString(R.string.Riders_in_your_country),
            getString(R.string.Distance)
        )

        val secondRanking = binding.secondRankingView
        secondRanking.setHeaders(
            getString(R.string.People_you_follow),
            getString(R.string.Distance)
        )

        binding.tripBinding.setHomebase.setOnClickListener { onHomebaseClick(it) }

        onRetryClicked()
        binding.homebaseRanking.listener = this
        binding.secondRankingView.listener = this
    }

    /**
     * The picker can deliver null, which onHomebaseSelected ignores.
     */
    private fun onHomebaseClick(view: View) {
        CountryUtils.showCountryPicker(requireActivity()) { homebase ->
            onHomebaseSelected(homebase)
        }
    }

    private fun onHomebaseSelected(homebase: String?) {
        if (homebase != null) {
            setHomebase(homebase)
        }
    }

    /**
     * The calendar is limited to this single month, with the week starting on the view model's
     * first weekday. Each child of separator must be a TextView, and there must be no more
     * children than weekDays entries, or the cast or the index throws.
     */
    private fun bindViews() {
        binding.comparisonPrevious.titleText.text =
            getString(R.string.Month_vs_month_before)
        val yearMonth = YearMonth.of(monthSelection.year, monthSelection.month)

        val weekDays = viewModel.getWeekDays()
        val firstDayOfWeek = weekDays.first()

        binding.calendarView.dayBinder = calendarBinder
        binding.calendarView.setup(yearMonth, yearMonth, firstDayOfWeek)
        (binding.separator as ViewGroup).children.map { it as TextView }.forEachIndexed { index, textView ->
            textView.text = weekDays[index].getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }

        val chart = binding.tripsPerWeekday.chart
        // 7 bars, one per weekday; the pro flag is read once here at bind time.
        chart.styleBarChart(valueFormatter, valueFormatter, 7, viewModel.upgradePrompt.value)

        setupRankings()

        binding.exportFab.setOnClickListener { openMonthPicker(it) }
    }

    /**
     * Opens the share dialog for this fragment's month.
     */
    private fun openMonthPicker(view: View) {
        StatisticsShareDialog.show(requireActivity(), monthSelection)
    }

    /**
     * Every stats emission replaces all calendar trips and redraws the whole calendar; the pro
     * badge and its background are hidden for pro users.
     */
    private fun updateCalendarTrips(
        calendarTripsMap: Map<LocalDate, List<Trip>>,
        isProUser: Boolean
    ) {
        calendarBinder.setTrips(calendarTripsMap)
        binding.calendarView.notifyCalendarChanged()
        binding.calendarViewProBadge.isGone = isProUser
        binding.calendarViewProBadgeBackground.isGone = isProUser

        // setRenderEffect needs API 31. Below it, non-pro users still see the badge, but the
        // calendar stays unblurred and the background gets no click handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (isProUser) {
                // Clears both the blur and the badge click, so a user who turns pro no longer sees
                // the paywall path.
                binding.calendarView.setRenderEffect(null)
                binding.calendarViewProBadgeBackground.setOnClickListener(null)
            } else {
                binding.calendarView.setRenderEffect(BlurEffects.getBlurEffect())
                binding.calendarViewProBadgeBackground.setOnClickListener { onProBadgeClick(it) }
            }
        }
    }

    private fun onProBadgeClick(view: View) {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    /**
     * A missing entry turns every figure into 0 and the longest trip into null, which is passed on
     * as is.
     */
    private fun bindBasicStatistics(
        entryMonth: StatisticsEntryMonth?,
        prevEntry: StatisticsEntryMonth?,
        proUser: Boolean,
    ) {
        val distance = entryMonth?.distance ?: 0.0
        val duration = entryMonth?.duration ?: 0.0
        val elevationGain = entryMonth?.elevationClimb ?: 0.0
        val elevationDown = entryMonth?.elevationFall ?: 0.0
        val tripCount = entryMonth?.trips?.size ?: 0
        val maxAltitude = entryMonth?.altitudeMax ?: 0.0
        val minAltitude = entryMonth?.altitudeMin ?: 0.0
        val numberOfPhotos = entryMonth?.photos ?: 0
        val countries = entryMonth?.countries?.size ?: 0
        val bikes = entryMonth?.bikes?.size ?: 0
        val longestDistanceTrip = entryMonth?.longestDistanceTrip

        val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()

        binding.basicStatistics.bindElevationViews(
            distance,
            duration,
            elevationDown,
            elevationGain,
            maxAltitude,
            minAltitude,
            tripCount,
            viewModel.userId,
            requireContext(),
            unitFormatter,
            proUser
        )
        binding.bikeCountryPhotos.bindTripStatsProState(
            photoCount = numberOfPhotos,
            countryCount = countries,
            bikeCount = bikes,
            isPro = proUser,
            openPurchaseScreen = { openPaywallBasic() }
        )

        // With no comparison entry the current month is compared against 0; for example, 120 km is
        // shown against 0 km.
        val prevMonthDistance = prevEntry?.distance ?: 0.0
        binding.comparisonPrevious.bindDualProgress(
            distance,
            prevMonthDistance,
            unitFormatter,
            proUser,
            { openPaywallComparison() },
        )
        binding.comparisonPrevious.bindProBadgeGauge(proUser) { openPaywallBasicExtra() }
        binding.longestTripView.bindTrip(
            longestDistanceTrip,
            unitFormatter,
            proUser,
            ::openTrip
        )
    }

    /**
     * Like every paywall opener here, it does nothing if the host activity is not a
     * StatisticsActivity.
     */
    private fun openPaywallBasic() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun openPaywallComparison() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun openPaywallBasicExtra() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    /**
     * Tags the launch with the statistics source.
     */
    private fun openTrip(tripId: Long) {
        TripActivity.launch(
            requireContext(),
            tripId,
            TripUserEvent.Companion.SOURCE.statistics
        )
    }

    private fun bindTripDistribution(
        distribution: List<DistributionEntry>,
        proUser: Boolean
    ) {
        val unitFormatter = RiserKitEnvironment.current.getUnitFormatter()
        binding.tripDistribution.bindDistributionChart(
            distributionValues = distribution,
            isPro = proUser,
            units = unitFormatter,
            onUpgradeClicked = { openPaywallDistribution() }
        )
    }

    private fun openPaywallDistribution() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun bindTripsPerWeekday(
        tripsPerWeekday: Map<Int, Int>,
        proUser: Boolean
    ) {
        val barChart = binding.tripsPerWeekday.chart
        barChart.setupTripPerWeekChart(
            tripsPerWeekday,
            valueFormatter,
            barChartStyle
        )
        binding.tripsPerWeekday.bindChartLegendPro(proUser) { openPaywallWeekday() }
    }

    private fun openPaywallWeekday() {
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    /**
     * Reads the current user snapshot and skips the request when the homebase is null. An empty
     * string still fetches, although updateHomebaseVisibility treats it as missing.
     */
    private fun updateHomebaseRanking(userId: Long) {
        val user = viewModel.user.value
        if (user?.homebase != null) {
            rankingViewModel.updateCountryRanking(userId, dateRange)
        }
    }

    /**
     * A null or empty homebase shows the set-homebase prompt and hides the country ranking; any
     * other value does the reverse.
     */
    private fun updateHomebaseVisibility(user: User) {
        val hasHomebase = !user.homebase.isNullOrEmpty()
        binding.tripBinding.root.isGone = hasHomebase
        binding.homebaseRanking.isVisible = hasHomebase
    }

    /**
     * Reloads both rankings over dateRange; without a user id it does nothing.
     */
    override fun onRetryClicked() {
        val userId = viewModel.userId
        if (userId != null) {
            updateHomebaseRanking(userId)
            rankingViewModel.updateStatisticsAndRanking(userId, dateRange)
        }
    }

    /**
     * The arguments take priority over the saved state; if both are absent, error throws an
     * IllegalStateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: savedInstanceState
        ?: error("Missing required arguments for StatisticsMonthFragment")
        with(
            MonthArgsBundler.fromBundle(args)
        ) {
            // The label is needed because the with receiver has its own monthSelection.
            this@StatisticsMonthFragment.monthSelection = this.monthSelection
            comparisonSelection = this.previousSelection
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the view.
        _binding = StatisticsMonthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listeners stops the ranking views from holding this fragment after the view
        // is gone.
        binding.homebaseRanking.listener = null
        binding.secondRankingView.listener = null
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same bundle format as newInstance, so onCreate can restore from saved state
        // when no arguments exist.
        if (::monthSelection.isInitialized) {
            outState.putAll(MonthArgsBundler.toBundle(monthSelection, comparisonSelection))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calendar binder, day headers and chart formatter must be installed before the
        // observers deliver data.
        bindViews()
        observeState()
    }

    /**
     * Opens the profile of the clicked ranking entry.
     */
    override fun onEntryClicked(id: Long) {
        ProfileActivity.start(requireContext(), id)
    }
}
