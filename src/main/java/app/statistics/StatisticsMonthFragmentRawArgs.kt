/*
 * Holds the month screen's selection as nullable year, month, title and start time, plus a
 * previous selection whose presence is flagged by hasPreviousSelection.
 */
package app.statistics

data class StatisticsMonthFragmentRawArgs(
    val year: Int?,
    val month: Int?,
    val title: String?,
    val startDateMillis: Long?,
    val hasPreviousSelection: Boolean,
    val previousYear: Int?,
    val previousMonth: Int?,
    val previousTitle: String?,
    val previousStartDateMillis: Long?
)
