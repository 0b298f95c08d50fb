package app.statistics

import app.calendar.model.YearTimeFrame

/**
 * Validated args used by the year statistics screen.
 */
internal data class StatisticsYearFragmentRequiredArgs(
	val yearSelection: YearTimeFrame,
	val previousSelection: YearTimeFrame?,
)
