package app.statistics

import app.calendar.model.WeekTimeFrame

/**
 * Validated args used by the statistics screen.
 */
internal data class StatisticsWeekFragmentRequiredArgs(
	val weekSelection: WeekTimeFrame,
	val previousSelection: WeekTimeFrame?,
)
