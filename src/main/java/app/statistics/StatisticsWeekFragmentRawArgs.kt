package app.statistics

/**
 * Raw navigation values received by the screen.
 *
 * Required keys allow `null` so validation in the mapper can fail explicitly.
 */
internal data class StatisticsWeekFragmentRawArgs(
	val year: Int?,
	val month: Int?,
	val weekNumber: Int?,
	val title: String?,
	val startDateMillis: Long?,
	val hasPreviousSelection: Boolean,
	val previousYear: Int?,
	val previousMonth: Int?,
	val previousWeekNumber: Int?,
	val previousTitle: String?,
	val previousStartDateMillis: Long?,
)
