/*
 * Shows a line chart and a legend built from fixed sample data for four years, with a skip button
 * that hands control to the shared intro view model. Everything is wired in setUpViews. It scales
 * each year's monthly shape into chart entries and fixes the y-axis to the largest value. It then
 * draws a zero-height copy of the data and, after a short delay, the real values, so the lines
 * rise. The legend and the chart read the same PerYearLegendEntry objects, so a legend click
 * changes an entry's hidden flag and then rebuilds the chart from that shared list.
 */
package app.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ChartStatsBinding
import app.chart.MonthAxisFormatter
import app.chart.styleLineChart
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.viewmodel.ViewModelFactory
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.ixrivik.R
import com.ixrivik.customeview.YearLegendView
import com.ixrivik.ui.intro.IntroViewModel
import com.ixrivik.ui.statistics.StatisticsAlltimeFragment.PerYearLegendEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment for showing how statistics look using sample data.
 */
class IntroHowToStatisticsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed.
     */
    private var binding: ChartStatsBinding? = null
    /**
     * Throws if used outside the view lifecycle, between onDestroyView and the next onCreateView.
     */
    private val localBinding get() = binding!!

    /**
     * The same entry objects are handed to the legend, and their hidden flags are changed in
     * place, so this list is always the current state for chart rebuilds.
     */
    private var yearData: List<PerYearLegendEntry> = emptyList()

    /**
     * Scoped to the host activity, so other intro screens see the same instance; the factory is
     * only used if the model does not exist yet.
     */
    private val viewModel: IntroViewModel by activityViewModels { createViewModelFactory() }

    /* ----------------------------------------------------------------------------------------- */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_intro_how_to_statistics, container, false)
        return localBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        // Turns the top and bottom system bar insets into margins; returning CONSUMED stops child
        // views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(localBinding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom
                topMargin = systemBars.top
            }
            WindowInsetsCompat.CONSUMED
        }

        yearData = buildYearDefinitions()

        // Show initial chart with zero-height lines for animation.
        val initialYearData = yearData.map { year ->
            year.copy(
                chartEntries = year.chartEntries.map { entry ->
                    Entry(entry.x, 0f)
                }
            )
        }
        // Styling is applied without its animate option; the visible rise comes from the
        // zero-then-real data swap below.
        with(localBinding.chartYear) {
            styleLineChart(
                valueFormatter = MonthAxisFormatter(),
                animate = false
            )
        }
        // Each year peaks at its targetDistanceKm, so this is 16499 (2025) and the axis top is
        // 16499 × 1.05 = 17323.95. It is computed over all years, including hidden ones, so hiding
        // a year never rescales the axis. maxOf would throw on an empty list, but the list built
        // here always has four years.
        val globalMax = yearData.maxOf { entry -> entry.chartEntries.maxOf { it.y } }
        val yAxis = localBinding.chartYear.axisLeft
        yAxis.axisMinimum = 0f
        yAxis.axisMaximum = globalMax * 1.05f

        // Runs in the view lifecycle scope, so the update is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // Show initial chart with zero-height lines for animation.
            updateYearChartData(yearData = initialYearData)
        }

        // Render legend (initially with real or zero values, animation happens in chart).
        renderLegend(yearData = yearData)

        viewLifecycleOwner.lifecycleScope.launch {
            // The pause lets the zero-height lines show before the real values replace them and
            // animateX replays the drawing.
            delay(200)
            updateYearChartData(yearData = yearData)
        }

        // Skipping shows profile loading through the shared view model instead of navigating here.
        localBinding.loadingButton.setOnClickListener {
            onSkipClicked(view = it)
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun onSkipClicked(view: View) {
        viewModel.showProfileLoading()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Builds the factory from the client singleton and the current environment; it runs only
        // when activityViewModels needs to create the model.
        return ViewModelFactory(
            RiserClient.instance,
            RiserKitEnvironment.current
        )
    }

    /* ----------------------------------------------------------------------------------------- */

    /* Definition of year data and colors. */
    private fun buildYearDefinitions(): List<PerYearLegendEntry> {
        // Data for shape multipliers, target distances (km), and trips for ~15,000 km/year for 2022-2025.
        val defs = listOf(
            // Year, targetDistanceKm, trips, color,
            DummyYearDefinition(
                year = 2022, targetDistanceKm = 15233f, trips = 121, color = "#E2410A".toColorInt(),
                shape = listOf(
                    0.10f, 0.40f, 0.90f, 1.30f, 2.00f,
                    2.30f, 2.50f, 2.20f, 1.80f, 0.80f,
                    0.40f, 0.20f
                )
            ),
            DummyYearDefinition(
                year = 2023, targetDistanceKm = 14119f, trips = 92, color = "#3E8DBA".toColorInt(),
                shape = listOf(
                    0.20f, 0.50f, 1.30f, 2.00f, 2.20f,
                    1.90f, 1.60f, 1.50f, 1.30f, 1.00f,
                    0.60f, 0.30f
                )
            ),
            DummyYearDefinition(
                year = 2024, targetDistanceKm = 16384f, trips = 140, color = "#F4E75A".toColorInt(),
                shape = listOf(
                    0.30f, 0.80f, 1.50f, 2.00f, 2.30f,
                    2.10f, 2.00f, 1.70f, 1.20f, 0.80f,
                    0.50f, 0.30f
                )
            ),
            DummyYearDefinition(
                year = 2025, targetDistanceKm = 16499f, trips = 139, color = "#9BDDA3".toColorInt(),
                shape = listOf(
                    0.10f, 0.40f, 0.70f, 1.10f, 1.80f,
                    2.00f, 2.20f, 2.10f, 1.70f, 1.30f,
                    0.90f, 0.60f
                )
            )
        )


        // Each multiplier is divided by the shape's largest value, so the peak month equals
        // targetDistanceKm. Example for 2022: max 2.50, so July gives 15233 and January gives
        // 15233 × 0.10 / 2.50 = 609.32. If every multiplier were 0, the fallback to 1 avoids
        // dividing by zero, and all months become 0.
        return defs.map { dummyYear ->
            val maxShapeValue = dummyYear.shape.max().takeIf { it != 0f } ?: 1f
            val chartEntries = dummyYear.shape.mapIndexed { monthIndex, multiplier ->
                val totalDistance = dummyYear.targetDistanceKm * (multiplier / maxShapeValue)
                // X values run from 1 to 12 rather than 0 to 11, which is the range passed to
                // MonthAxisFormatter's axis.
                Entry(monthIndex.toFloat() + 1f, totalDistance)
            }
            // The legend distance is the annual target multiplied by 1000 (15233 gives
            // 15,233,000.0), not the sum of the monthly entries.
            PerYearLegendEntry(
                year = dummyYear.year,
                distance = (dummyYear.targetDistanceKm * 1000).toDouble(),
                trips = dummyYear.trips,
                color = dummyYear.color,
                hidden = false,
                chartEntries = chartEntries
            )
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun renderLegend(yearData: List<PerYearLegendEntry>) {
        val formatter = RiserKitEnvironment.current.getUnitFormatter()
        // Clearing first means calling this again replaces the legend items instead of adding
        // duplicates.
        localBinding.statsLayoutRight.removeAllViews()
        for (yearSummary in yearData) {
            val legendItem = YearLegendView(localBinding.statsLayoutRight.context).apply {
                setEntry(
                    YearLegendView.Entry(
                        year = yearSummary.year.toString(),
                        distance = formatter.formatDistance(yearSummary.distance),
                        trips = yearSummary.trips,
                        color = yearSummary.color
                    )
                )
                // A dimmed item marks a hidden year; the same 0.4 value is animated to on click.
                setAlpha(if (yearSummary.hidden) 0.4f else 1f)
                setOnClickListener {
                    // The lambda captures the shared entry object, so toggling it here changes the
                    // list that the chart is rebuilt from.
                    onLegendItemClick(
                        yearSummary = yearSummary,
                        item = this,
                        view = it
                    )
                }
            }
            localBinding.statsLayoutRight.addView(
                legendItem,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Toggles the visibility of a year when its legend item is clicked and updates the chart.
     */
    private fun onLegendItemClick(
        yearSummary: PerYearLegendEntry,
        item: YearLegendView,
        view: View
    ) {
        // If every year is hidden, the next rebuild produces an empty LineData and the chart shows
        // no lines.
        yearSummary.hidden = !yearSummary.hidden
        item.animate().alpha(if (yearSummary.hidden) 0.4f else 1f).apply {
            duration = 200
            start()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            updateYearChartData(yearData = yearData)
        }
    }

    private suspend fun updateYearChartData(yearData: List<PerYearLegendEntry>) {
        // Data sets are built off the main thread; the code after withContext resumes on the
        // lifecycle scope's main dispatcher to touch the chart.
        val data = withContext(Dispatchers.Default) {
            val sets = buildList {
                yearData.forEach { record ->
                    // Only include sets for records that are not hidden.
                    val set = record.takeIf { !it.hidden }?.let { safeRecord ->
                        LineDataSet(safeRecord.chartEntries, safeRecord.year.toString()).apply {
                            // One color per set, taken from the year's legend color so the line
                            // and its legend item match.
                            setColors(safeRecord.color)
                            setDrawCircles(false)
                            setDrawValues(false)
                            setDrawFilled(false)
                            setDrawCircleHole(false)
                            lineWidth = 2.5f
                            cubicIntensity = 0.15f
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                        }
                    }
                    // Only add the set to the list if it's not null.
                    if (set != null) {
                        add(set)
                    }
                }
            }
            LineData(sets)
        }
        // Replacing the data, replaying a 300 ms left-to-right animation and invalidating makes
        // each toggle and the delayed first update redraw visibly.
        localBinding.chartYear.data = data
        localBinding.chartYear.animateX(300, Easing.Linear)
        localBinding.chartYear.invalidate()
    }

    /* ----------------------------------------------------------------------------------------- */

    private data class DummyYearDefinition(
        val year: Int,
        val targetDistanceKm: Float,
        val trips: Int,
        val color: Int,
        val shape: List<Float>
    )

    /* ----------------------------------------------------------------------------------------- */
}
