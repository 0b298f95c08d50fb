/*
 * Pairs a non-null month time frame with a previous time frame that may be null.
 */
package app.statistics

import app.calendar.model.MonthTimeFrame

data class StatisticsMonthFragmentRequiredArgs(
    val monthSelection: MonthTimeFrame,
    val previousSelection: MonthTimeFrame?
)
