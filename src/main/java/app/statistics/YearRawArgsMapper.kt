/*
 * Validates raw year arguments into a current YearTimeFrame and, when flagged, a previous one,
 * failing with an IllegalStateException on any missing value.
 */
package app.statistics

import app.calendar.model.YearTimeFrame
import java.util.Date

/**
 * Parses raw navigation arguments into required values.
 */
internal object YearRawArgsMapper {
	fun toRequiredArgs(rawArgs: StatisticsYearFragmentRawArgs): StatisticsYearFragmentRequiredArgs {
		// The current values are checked before the previous flag is read, so a missing current
		// year is reported even if the previous values are also missing.
		val year = rawArgs.year ?: error("Missing required argument: ARG_YEAR")
		val title = rawArgs.title ?: error("Missing required argument: ARG_TITLE")
		val startDateMillis = rawArgs.startDateMillis ?: error("Missing required argument: ARG_START_DATE_MILLIS")
		
		val yearSelection = YearTimeFrame(
			year = year,
			title = title,
			startDate = Date(startDateMillis),
		)
		
		val previousSelection = if (rawArgs.hasPreviousSelection) {
			YearTimeFrame(
				year = rawArgs.previousYear ?: error("Missing required argument: ARG_PREVIOUS_YEAR"),
				title = rawArgs.previousTitle ?: error("Missing required argument: ARG_PREVIOUS_TITLE"),
				startDate = Date(
					rawArgs.previousStartDateMillis
						?: error("Missing required argument: ARG_PREVIOUS_START_DATE_MILLIS")
				),
			)
		} else {
			null
		}
		
		return StatisticsYearFragmentRequiredArgs(
			yearSelection = yearSelection,
			previousSelection = previousSelection,
		)
	}
}
