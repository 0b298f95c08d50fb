/*
 * Looks up the selected month and the optional comparison month in a statistics result, then
 * pushes basic statistics, calendar trips, distance distribution and weekday trips to the
 * fragment.
 */
package com.ixrivik.ui.statistics

import app.calendar.model.StatisticsCalculator
import model.findMonthEntry

/** Per-frame selection update for StatisticsViewModel. */
internal class ObserverSelectionUpdate(
    private val fragment: StatisticsMonthFragment
) {

    suspend fun collectSelection(result: StatisticsCalculator.StatisticsResult?, animateData: Boolean) {
        // A null result leaves all views as they were.
        if (result != null) {
            val statsPerMonth = result.statsPerMonth
            val monthStats = statsPerMonth.findMonthEntry(fragment.monthSelection)
            val secondMonthStats = fragment.comparisonSelection
                ?.let { statsPerMonth.findMonthEntry(it) }
            val tripsPerDate = result.tripsPerDate
            // A missing month entry falls back to the result's empty distribution, so the distance
            // chart still gets a value.
            val distances = (monthStats?.distance ?: result.getEmptyDistribution())

            fragment.updateBasicStatistics(monthStats, secondMonthStats, animateData)
            fragment.updateCalendarTrips(tripsPerDate, animateData)
            fragment.updateTripDistribution(distances,animateData)
            fragment.updateTripsPerWeekday(monthStats?.tripsWeekday,animateData)
        }
    }
}
