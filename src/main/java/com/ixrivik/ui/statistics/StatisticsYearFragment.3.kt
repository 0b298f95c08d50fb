/*
 * Shows one year of ride statistics: totals, a year-versus-previous comparison, monthly and
 * weekday bar charts, a distance distribution and two rankings. onCreate reads the year and
 * optional previous year from the arguments, onCreateView inflates the binding, and onViewCreated
 * styles the charts, wires the rankings and starts the collectors in observeStatistics. The
 * activity-scoped StatisticsViewModel supplies the user, the monthly stats and the flag read from
 * upgradePrompt, which is passed everywhere as isPro. The fragment-scoped
 * StatisticsSocialAndRankingViewModel supplies the header statistics and ranking states. Each
 * stats or upgradePrompt emission runs refreshYearStatistics, which filters the months by year and
 * redraws every year section.
 */
package com.ixrivik.ui.statistics

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.color.MaterialColors
import com.ixrivik.R
import com.ixrivik.customeview.StatisticRanking
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.profile.ProfileActivity
import com.ixrivik.ui.tripdetail.TripActivity
import com.ixrivik.util.CountryUtils
import app.statistics.StatisticsSocialAndRankingViewModel
import app.statistics.StatisticsViewModel
import app.statistics.YearArgsBundler
import app.statistics.bindChartHighlightPro
import app.statistics.bindDistributionChart
import app.statistics.bindDualProgress
import app.statistics.bindElevationViews
import app.statistics.bindProBadgeGauge
import app.statistics.bindTripStatsProState
import app.statistics.bindUserStatistics
import app.statistics.bindChartLegendPro
import app.viewmodel.ViewModelFactory
import app.binding.FragmentStatisticsYearBinding
import app.chart.BarColors
import app.chart.HourValueFormatter
import app.chart.WeekDayFormatter
import app.chart.setBarData
import app.chart.setupTripPerWeekChart
import app.chart.styleBarChart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.location2.Clock
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import app.calendar.model.StatisticsCalculator.DistributionEntry
import app.calendar.model.StatisticsCalculator.StatisticsEntryMonth
import app.calendar.model.YearTimeFrame
import app.calendar.model.filterByYear
import app.ui.showFragmentThrowable
import timber.log.Timber
import java.util.Date
import kotlin.math.roundToInt

/**
 * Acts as the RankingListener of both ranking views, so retry and entry taps from either view
 * arrive in onRetryClicked and onEntryClicked.
 */
class StatisticsYearFragment : Fragment(), StatisticRanking.RankingListener {

    /**
     * Set in onCreate; dateRange and the redraw path read it, so neither may run before onCreate.
     */
    private lateinit var yearSelection: YearTimeFrame
    /**
     * Null when there is no year to compare with; the comparison then works from an empty month
     * list.
     */
    private var previousYearSelection: YearTimeFrame? = null

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: FragmentStatisticsYearBinding? = null
    /**
     * Resolved on first use, which needs an attached context; it is the highlight colour inside
     * greyStyle.
     */
    private val highlightColor by lazy { resolveHighlightColor() }
    private val weekdayAxis by lazy { createWeekdayAxis() }
    /**
     * Grey bars with the highlight colour for the highlighted bar, shared by the month and weekday
     * charts.
     */
    private val greyStyle by lazy { createGreyStyle() }


    /**
     * Scoped to the hosting activity, so this instance is shared with the activity rather than
     * owned by the fragment.
     */
    private val userViewModel: StatisticsViewModel by activityViewModels {
        createUserViewModelFactory()
    }

    /**
     * Computed once on first use, from the start of the selected year to Clock.endOfYear of that
     * date; it is reused for every ranking reload.
     */
    private val dateRange by lazy { createDateRange() }

    /**
     * One instance serves the month chart as both value formatter and highlight selector.
     */
    private val barStyle = HourValueFormatter()

    private val yearViewModel: StatisticsSocialAndRankingViewModel by viewModels {
        createYearViewModelFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take precedence; the saved bundle is used only when no arguments are set, and
        // an IllegalStateException is thrown when both are missing.
        val bundle = arguments ?: savedInstanceState
            ?: error("Missing required arguments for StatisticsYearFragment")
        val args = YearArgsBundler.fromBundle(bundle)
        this.yearSelection = args.yearSelection
        this.previousYearSelection = args.previousSelection
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatisticsYearBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCharts()
        observeStatistics()
    }

    /**
     * The listeners are cleared before the binding is dropped, because requireBinding would throw
     * once binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireBinding().homebaseRanking.listener = null
        requireBinding().secondRankingView.listener = null
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only once onCreate has set the year, in the same bundle format that newInstance
        // uses, so onCreate can read either one back.
        if (::yearSelection.isInitialized) {
            val bundle = YearArgsBundler.toBundle(yearSelection, previousYearSelection)
            outState.putAll(bundle)
        }
    }

    /**
     * Reloads the country ranking and the header and ranking data for the current user; nothing
     * happens while userId is null. setupRankings also calls it for the first load.
     */
    override fun onRetryClicked() {
        userViewModel.userId?.let {
            loadHomebaseRanking(it)
            yearViewModel.updateStatisticsAndRanking(it, dateRange)
        }
    }

    override fun onEntryClicked(userId: Long) {
        ProfileActivity.start(requireContext(), userId)
    }

    private fun requireBinding(): FragmentStatisticsYearBinding {
        // Throws NullPointerException outside the view lifecycle; the collectors only run while
        // the view is STARTED or RESUMED.
        return binding!!
    }

    private fun resolveHighlightColor(): Int {
        val context = requireContext()
        // Falls back to 0 when the theme does not resolve the attribute.
        return MaterialColors.getColor(context, R.attr.colorStatisticHighlight, 0)
    }

    private fun createGreyStyle(): BarColors {
        return BarColors(Color.parseColor("#C7C7C7"), highlightColor)
    }

    private fun createWeekdayAxis(): WeekDayFormatter {
        val labels = userViewModel.getChartLabels()
        return WeekDayFormatter(labels)
    }


    private fun createYearViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private fun createUserViewModelFactory(): ViewModelFactory {
        return ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    private fun loadHomebaseRanking(userId: Long) {
        // Requests the country ranking only when the user is loaded and has a non-null homebase;
        // an empty string still passes this check.
        userViewModel.user.value?.homebase?.let {
            yearViewModel.updateCountryRanking(userId, dateRange)
        }
    }

    private fun createDateRange(): Range<Date> {
        return Range(yearSelection.startDate, Clock.endOfYear(yearSelection.startDate))
    }

    /**
     * While the update runs, the loading indicator replaces the set-homebase button, and the
     * finally block always restores them. CancellationException is rethrown so coroutine
     * cancellation is not reported as an error. A missing userId raises an exception that the
     * generic catch logs and shows.
     */
    private fun setHomebase(countryName: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                requireBinding().footerSection.loadingIndicator.visibility = View.VISIBLE
                requireBinding().footerSection.setHomebase.visibility = View.GONE
                val userId = userViewModel.userId
                    ?: error("No userid set")
                userViewModel.updateUser(userId, countryName)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to update homebase")
                showFragmentThrowable(e)
            } finally {
                requireBinding().footerSection.loadingIndicator.visibility = View.GONE
                requireBinding().footerSection.setHomebase.visibility = View.VISIBLE
            }
        }
    }

    private fun setupRankings() {
        val countryTitle = getString(R.string.Riders_in_your_country)
        val distanceTitle = getString(R.string.Distance)

        // These default headers stay until countryNameState delivers a non-empty country name.
        requireBinding().homebaseRanking.setHeaders(
            countryTitle,
            distanceTitle
        )
        requireBinding().secondRankingView.setHeaders(
            getString(R.string.People_you_follow), getString(R.string.Distance)
        )

        requireBinding().footerSection.setHomebase.setOnClickListener { view ->
            showHomebasePicker(view)
        }
        // Starts the first ranking load before the listeners are attached.
        onRetryClicked()
        requireBinding().homebaseRanking.listener = this
        requireBinding().secondRankingView.listener = this
    }

    private fun showHomebasePicker(anchorView: View) {
        // A null result from the picker leaves the homebase unchanged.
        CountryUtils.showCountryPicker(requireActivity()) { country ->
            country?.let { setHomebase(it) }
        }
    }

    private fun setupCharts() {
        val monthChart = requireBinding().tripsPerMonth.chart

        // Twelve labels for the months; the animate flag is the pro value as it stands at setup,
        // and later changes to it do not restyle the chart.
        monthChart.styleBarChart(
            valueFormatter = barStyle,
            highlightSelector = barStyle,
            labelCount = 12,
            animate = userViewModel.upgradePrompt.value
        )

        requireBinding().comparisonPrevious.titleText.text =
            getString(R.string.Year_vs_year_before)


        val weekChart = requireBinding().tripsPerWeekday.chart
        // Seven labels for the weekdays, formatted by the labels the view model provides.
        weekChart.styleBarChart(
            valueFormatter = weekdayAxis,
            highlightSelector = weekdayAxis,
            labelCount = 7,
            animate = userViewModel.upgradePrompt.value
        )

        setupRankings()

        requireBinding().fab.setOnClickListener { v -> openYearPicker(v) }

    }

    private fun openYearPicker(v: View) {
        // Opens the share dialog for the selected year.
        StatisticsShareDialog.show(requireActivity(), yearSelection)
    }

    private fun updateYearStatistics(
        entries: List<StatisticsEntryMonth>,
        previous: List<StatisticsEntryMonth>,
        isPro: Boolean
    ) {
        // Every total is summed over the filtered months, so an empty list gives zeros.
        val distance =  entries.sumOf { it.distance }
        val climb =  entries.sumOf { it.elevationClimb }
        val fall =  entries.sumOf { it.elevationFall }

        val duration = entries.sumOf{ it.duration }
        // Counts the trips of all months together.
        val tripCount = entries.flatMap { it.trips }.count()
        // The extremes fall back to 0.0 when there are no months.
        val highestPoint = entries.maxOfOrNull { it.altitudeMax } ?: 0.0
        val lowestPoint = entries.minOfOrNull { it.altitudeMin } ?: 0.0
        val photos = entries.sumOf{ it.photos }

        // Duplicates are removed across months, so a country ridden in three months counts once.
        val countries = entries.flatMap { it.countries }.toSet().size
        val bikes = entries.flatMap { it.bikes }.toSet().size

        // Picks the month whose longest trip has the greatest section distance, with months
        // lacking one ranked as 0.0; for 120.0 and 80.0 the 120.0 trip wins. The result is null
        // for an empty list.
        val longestTrip = entries.maxByOrNull {
            it.longestDistanceTrip?.section?.distance ?: 0.0
        }?.longestDistanceTrip

        val units = RiserKitEnvironment.current.getUnitFormatter()

        requireBinding().basicStatistics.bindElevationViews(
            distance,
            duration,
            fall,
            climb,
            highestPoint,
            lowestPoint,
            tripCount,
            userViewModel.userId,
            requireContext(),
            units,
            isPro
        )

        requireBinding().bikeCountryPhotos.bindTripStatsProState(
            photos,
            countries,
            bikes,
            isPro
        ) {
            (activity as? StatisticsActivity)?.launchPaywall()
        }

        // Total distance of the previous year, which is 0 when there is no previous selection.
        val previousDistance = previous.sumOf { it.distance }
        requireBinding().comparisonPrevious.bindDualProgress(
            distance = distance,
            previousDistance = previousDistance,
            units = units,
            isPro = isPro
        ) {
            onComparisonChanged()
        }

        requireBinding().comparisonPrevious.bindProBadgeGauge(
            isPro = isPro,
            onUpgradeClicked = { this.onComparisonPreviousChanged()  }
        )

        requireBinding().longestTripEntry.bindTrip(
            trip = longestTrip,
            unitConverter = units,
            hasPro = isPro,
            onClick = { tripId -> openTrip(tripId) }
        )

        updateTripsPerWeekday(entries, isPro)
    }

    private fun onComparisonChanged(){
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun onComparisonPreviousChanged(){
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun openTrip(tripId: Long) {
        TripActivity.Launcher.launch(
            requireContext(),
            tripId,
            TripUserEvent.Companion.SOURCE.statistics
        )
    }

    private fun updateTripsPerWeekday(entries: List<StatisticsEntryMonth>, isPro: Boolean) {
        // Sums the per-month counts by weekday key, so {1:2} and {1:3, 5:1} become {1:5, 5:1}.
        // Keys keep the order in which they first appear, not weekday order.
        val weekdayValues = LinkedHashMap<Int, Int>()
        entries.forEach { entry ->
            entry.tripsWeekday.forEach { (weekday, count) ->
                val existing = weekdayValues[weekday] ?: 0
                weekdayValues[weekday] = existing + count
            }
        }
        updateWeekdayChart(weekdayValues)

        requireBinding().tripsPerWeekday.bindChartLegendPro(isPro) {
            (activity as? StatisticsActivity)?.launchPaywall()
        }
    }

    private fun updateTripDistribution(
        values: List<StatisticsEntryMonth>,
        countryDistance: List<DistributionEntry>,
        isPro: Boolean
    ) {
        val units = RiserKitEnvironment.current.getUnitFormatter()

        // Buckets with equal ranges are merged by summing their amounts, so two months holding 2
        // and 3 in one range give a single entry of 5. The result is ordered by range start.
        val mergedDistributionValues = values
            .flatMap { month -> month.distanceDistribution }
            .groupBy { it.range }
            .map { (range, entries) ->
                DistributionEntry(
                    range,
                    entries.sumOf { it.amount }
                )
            }
            .sortedBy { it.range.start }


        // Falls back to the given distribution when the months have none
        val displayValues = mergedDistributionValues
            .ifEmpty { null }
            .orEmpty()
        // The given distribution is shown only when the merged list is empty; otherwise the merged
        // buckets replace it.
        var fallbackValues = countryDistance
        if (displayValues.isNotEmpty()) {
            fallbackValues = displayValues
        }

        val tripDistributionCard = requireBinding().tripDistribution

        tripDistributionCard.bindDistributionChart(
            distributionValues = fallbackValues,
            isPro = isPro,
            units = units,
            onUpgradeClicked = {
                onDistributionChanged()
            }
        )
    }

    private fun onDistributionChanged(){
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun updateTripsPerMonth(values: List<StatisticsEntryMonth>, isPro: Boolean) {
        // Pre-filled with all twelve months, so months without trips still get a bar and count
        // towards the average.
        val monthlyCounts = (1..12).associateWith { 0 }.toMutableMap()
        values.forEach { entry ->
            val month = entry.month
            val count = entry.trips.size
            val existing = monthlyCounts[month] ?: 0
            monthlyCounts[month] = existing + count
        }

        // Empty months get a minimal bar height
        val entries = monthlyCounts.map { (month, count) ->
            BarEntry(month.toFloat(), count.toFloat().coerceAtLeast(0.1f))
        }
        // The average is taken over all twelve months: 24 trips in the year give 2, and 13 give
        // 1.08, which rounds to 1.
        val average = monthlyCounts.values.average().roundToInt()
        requireBinding().tripsPerMonth.titleText.text = buildSpannedString {
            append(getString(R.string.Average))
            append("\n")
            // The start is captured after the newline, so only the trips text is bold.
            val start = length
            val averageText = getString(R.string._0025d_trips, average)
            append(averageText)
            setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + averageText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The twelve months are always present, so maxBy cannot fail. Ties go to the earliest
        // month, so a year with no trips highlights month 1.
        val maxEntry = monthlyCounts.maxBy { it.value }
        val highlightMonth = maxEntry.key.toFloat()

        requireBinding().tripsPerMonth.chart.setBarData(
            greyStyle,
            entries,
            barStyle,
            barStyle,
            highlightMonth
        )

        requireBinding().tripsPerMonth.bindChartHighlightPro(
            isPro = isPro,
            onUpgradeClicked = { onMonthChartChanged() }
        )


    }

    private fun onMonthChartChanged(){
        (activity as? StatisticsActivity)?.launchPaywall()
    }

    private fun updateWeekdayChart(weekdayValues: Map<Int, Int>) {
        val chart = requireBinding().tripsPerWeekday.chart
        chart.setupTripPerWeekChart(
            map = weekdayValues,
            tripPerWeekDayValueFormatter = weekdayAxis,
            barColors = greyStyle
        )
    }

    /**
     * The set-homebase footer and the country ranking are never visible together: the footer shows
     * while the homebase is null or empty.
     */
    private fun updateHomebaseVisibility(user: User) {
        val isMissingHomebase = user.homebase.isNullOrEmpty()
        requireBinding().footerSection.root.visibility =
            if (isMissingHomebase) View.VISIBLE else View.GONE
        requireBinding().homebaseRanking.visibility =
            if (isMissingHomebase) View.GONE else View.VISIBLE
    }

    private fun observeStatistics() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The user and stats collectors run while STARTED; the others run only while RESUMED.
            // Each restarts when the view re-enters its state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.user.filterNotNull().collect { userState ->
                    updateHomebaseVisibility(userState)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted value is not used; the redraw reads the latest stats itself.
                userViewModel.stats.collect { state ->
                    refreshYearStatistics()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                yearViewModel.userStatisticsState.collect { state ->
                    state.value?.let {
                        requireBinding().statisticsHeader.bindUserStatistics(it, userViewModel.upgradePrompt.value) { onComparisonChanged() }
                    }
                }
            }
        }


        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                yearViewModel.countryRankingState.collect { state ->
                    requireBinding().homebaseRanking.showState(state, userViewModel.upgradePrompt.value) { onComparisonChanged() }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                yearViewModel.socialRankingState.collect { state ->
                    requireBinding().secondRankingView.showState(state, userViewModel.upgradePrompt.value) { onComparisonChanged() }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                yearViewModel.countryNameState.collect { country ->
                    // A null or empty country leaves the headers as they are.
                    if (!country.isNullOrEmpty()) {
                        requireBinding().homebaseRanking.setHeaders(getString(R.string.Riders_in, country), getString(R.string.Distance))
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A change to the pro flag redraws all year sections, so they follow the new isPro
                // value.
                userViewModel.upgradePrompt.collect { event ->
                    refreshYearStatistics()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Any new user value reloads the country ranking, subject to the homebase check in
                // loadHomebaseRanking.
                userViewModel.user.collect { user ->
                    userViewModel.userId?.let { loadHomebaseRanking(it) }
                }
            }
        }
    }

    /**
     * Redraws the year's sections from the latest statistics: the months of the selected year,
     * compared with those of the previous year when there is one.
     */
    private fun refreshYearStatistics() {
        // Nothing is drawn before the first statistics arrive.
        val result = userViewModel.stats.value ?: return
        val months = result.statsPerMonth
        // Keeps only the months of the selected year out of all the months in the result.
        val current = months.filterByYear(yearSelection)
        // Empty when there is no previous year, which gives the comparison a previous distance of
        // 0.
        val previous = previousYearSelection?.let { months.filterByYear(it) }.orEmpty()
        // Read once here, so every section of one redraw uses the same flag.
        val isPro = userViewModel.upgradePrompt.value
        updateYearStatistics(current, previous, isPro = isPro)
        updateTripsPerMonth(current, isPro)
        // emptyDistribution is shown only when the year's months carry no distribution buckets.
        updateTripDistribution(current, result.emptyDistribution, isPro)
    }

    companion object {
        /**
         * Puts both selections into the arguments, which onCreate reads back through
         * YearArgsBundler.
         */
        fun newInstance(
            yearSelection: YearTimeFrame,
            previousYearSelection: YearTimeFrame?
        ): StatisticsYearFragment {
            return StatisticsYearFragment().apply {
                arguments = YearArgsBundler.toBundle(yearSelection, previousYearSelection)
            }
        }
    }
}
