package com.ixrivik.ui.statistics

import android.os.Bundle
import android.util.Range
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.StatisticsAllTimeBinding
import app.calendar.model.StatisticsCalculator
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.statistics.StatisticsSocialAndRankingViewModel
import app.statistics.StatisticsViewModel
import app.statistics.bindChartHighlightPro
import app.statistics.bindChartLegendPro
import app.statistics.bindDistributionChart
import app.statistics.bindElevationViews
import app.statistics.bindFollowersStatistic
import app.statistics.bindTripStatsProState
import app.statistics.bindUserStatistics
import app.chart.BarColors
import app.chart.HourValueFormatter
import app.chart.WeekDayFormatter
import app.chart.setBarData
import app.chart.setupTripPerWeekChart
import app.chart.styleBarChart
import android.graphics.Color
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.color.MaterialColors
import com.ixrivik.R
import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.tripdetail.TripActivity
import app.viewmodel.ViewModelFactory
import com.github.mikephil.charting.data.Entry
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserStatistics
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The all-time page of the statistics screen: totals over every trip, the user's social
 * statistics and the social and homebase rankings. The collectors of this package
 * (UserFlowLoader, HomebaseObserver, UserStatisticsLoader, RankingLoader, AlltimeObserver6/7Collector)
 * do the binding through the functions at the end of this file.
 */
class StatisticsAlltimeFragment : Fragment() {
    companion object {
        fun newInstance() = StatisticsAlltimeFragment()
    }

    /** One year of the per-year distance chart and its legend entry. */
    data class PerYearLegendEntry(
        val year: Int,
        val distance: Double,
        val trips: Int,
        val color: Int,
        var hidden: Boolean,
        val chartEntries: List<Entry>
    )

    internal val viewModel by activityViewModels<StatisticsViewModel> {
        ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
    }

    internal val rankingViewModel by viewModels<StatisticsSocialAndRankingViewModel>(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current) },
    )

    private var _binding: StatisticsAllTimeBinding? = null
    internal val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StatisticsAllTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { UserFlowLoader(this@StatisticsAlltimeFragment)(this) }
                launch { HomebaseObserver(this@StatisticsAlltimeFragment)(this) }
                launch { UserStatisticsLoader(this@StatisticsAlltimeFragment)(this) }
                launch { RankingLoader(this@StatisticsAlltimeFragment)(this) }
                launch { AlltimeObserver6Collector(this@StatisticsAlltimeFragment)(this) }
                launch { AlltimeObserver7Collector(this@StatisticsAlltimeFragment)(this) }
                launch {
                    viewModel.stats.collect { ObserverCollector(this@StatisticsAlltimeFragment)(it, viewModel.upgradePrompt.value) }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/** All time: from the epoch up to now. */
private fun allTimeRange() = Range(Date(0), Date())

internal fun getStatsViewModelFor(fragment: StatisticsAlltimeFragment) = fragment.viewModel

internal fun getSocialViewModelFor(fragment: StatisticsAlltimeFragment) = fragment.rankingViewModel

internal fun getBindingFor(fragment: StatisticsAlltimeFragment) = fragment.binding

private fun openPaywall(fragment: StatisticsAlltimeFragment) {
    (fragment.activity as? StatisticsActivity)?.launchPaywall()
}

/** Loads the user's social statistics and the social ranking for the user. */
internal fun applyHomebaseUser(fragment: StatisticsAlltimeFragment, user: User) {
    getSocialViewModelFor(fragment).updateStatisticsAndRanking(user.id, allTimeRange())
}

/** Reloads the ranking of the user's homebase country. */
internal fun reloadHomebase(fragment: StatisticsAlltimeFragment, userId: Long) {
    getSocialViewModelFor(fragment).updateCountryRanking(userId, allTimeRange())
}

/**
 * The sections of the page summed over every month of the result, bound as the year page binds
 * them: totals and elevation, trips per month and per weekday, photos, countries and bikes, the
 * longest trip and the distance distribution.
 */
internal fun bindAllTimeStats(
    fragment: StatisticsAlltimeFragment,
    result: StatisticsCalculator.StatisticsResult,
    canAccess: Boolean
) {
    val months = result.statsPerMonth
    val binding = getBindingFor(fragment)
    val units = RiserKitEnvironment.current.getUnitFormatter()
    binding.statisticsRow.bindElevationViews(
        months.sumOf { it.distance }, months.sumOf { it.duration }, months.sumOf { it.elevationFall },
        months.sumOf { it.elevationClimb }, months.maxOfOrNull { it.altitudeMax } ?: 0.0,
        months.minOfOrNull { it.altitudeMin } ?: 0.0, months.sumOf { it.trips.size },
        getStatsViewModelFor(fragment).userId, fragment.requireContext(), units, canAccess
    )
    bindAllTimeCharts(fragment, months, canAccess)
    binding.countsSection.bindTripStatsProState(
        photoCount = months.sumOf { it.photos },
        countryCount = months.flatMap { it.countries }.toSet().size,
        bikeCount = months.flatMap { it.bikes }.toSet().size,
        isPro = canAccess
    ) { openPaywall(fragment) }
    binding.longestTrip.bindTrip(
        months.maxByOrNull { it.longestDistanceTrip?.section?.distance ?: 0.0 }?.longestDistanceTrip, units, canAccess
    ) { tripId -> TripActivity.Launcher.launch(fragment.requireContext(), tripId, TripUserEvent.Companion.SOURCE.statistics) }
    val distribution = months.flatMap { it.distanceDistribution }.groupBy { it.range }
        .map { (range, entries) -> StatisticsCalculator.DistributionEntry(range, entries.sumOf { it.amount }) }
        .sortedBy { it.range.start }
    binding.profileStats.bindDistributionChart(distribution.ifEmpty { result.emptyDistribution }, canAccess, units) { openPaywall(fragment) }
}

/** Trips per month of the year and per weekday, summed over all years. */
private fun bindAllTimeCharts(fragment: StatisticsAlltimeFragment, months: List<StatisticsCalculator.StatisticsEntryMonth>, canAccess: Boolean) {
    val binding = getBindingFor(fragment)
    val bars = BarColors(Color.parseColor("#C7C7C7"), MaterialColors.getColor(fragment.requireContext(), R.attr.colorStatisticHighlight, 0))
    val hours = HourValueFormatter()
    val perMonth = (1..12).associateWith { month -> months.filter { it.month == month }.sumOf { it.trips.size } }
    binding.infoSection.chart.styleBarChart(hours, hours, 12, canAccess)
    binding.infoSection.chart.setBarData(bars, perMonth.map { (m, n) -> BarEntry(m.toFloat(), n.toFloat().coerceAtLeast(0.1f)) },
        hours, hours, perMonth.maxBy { it.value }.key.toFloat())
    binding.infoSection.bindChartHighlightPro(canAccess) { openPaywall(fragment) }
    val weekdays = WeekDayFormatter(getStatsViewModelFor(fragment).getChartLabels())
    val perWeekday = LinkedHashMap<Int, Int>()
    months.forEach { month -> month.tripsWeekday.forEach { (day, n) -> perWeekday[day] = (perWeekday[day] ?: 0) + n } }
    binding.tripSectionItem.chart.styleBarChart(weekdays, weekdays, 7, canAccess)
    binding.tripSectionItem.chart.setupTripPerWeekChart(perWeekday, weekdays, bars)
    binding.tripSectionItem.bindChartLegendPro(canAccess) { openPaywall(fragment) }
}

internal fun bindUserSocial(fragment: StatisticsAlltimeFragment, user: User, canAccess: Boolean) {
    getBindingFor(fragment).header.bindFollowersStatistic(user, canAccess) { openPaywall(fragment) }
}

internal fun bindSocialStats(fragment: StatisticsAlltimeFragment, statistics: UserStatistics, canAccess: Boolean) {
    getBindingFor(fragment).header.bindUserStatistics(statistics, canAccess) { openPaywall(fragment) }
}
