/*
 * Year statistics arguments as read from a Bundle, nullable until YearRawArgsMapper checks them.
 */
package app.statistics

internal data class StatisticsYearFragmentRawArgs(
	val year: Int?,
	val title: String?,
	val startDateMillis: Long?,
	val hasPreviousSelection: Boolean,
	val previousYear: Int?,
	val previousTitle: String?,
	val previousStartDateMillis: Long?,
)
