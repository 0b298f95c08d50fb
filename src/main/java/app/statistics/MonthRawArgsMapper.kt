/*
 * Validates raw month arguments and builds the current MonthTimeFrame, plus a previous one only
 * when the raw flag is set. Any missing required value stops parsing with an IllegalStateException
 * from error().
 */
package app.statistics

import app.calendar.model.MonthTimeFrame
import java.util.Date

/**
 * Parses raw navigation arguments into required values.
 */
internal object MonthRawArgsMapper {
	fun toRequiredArgs(rawArgs: StatisticsMonthFragmentRawArgs): StatisticsMonthFragmentRequiredArgs {
		val monthSelection = MonthTimeFrame(
			year = rawArgs.year ?: error("Missing required argument: ARG_YEAR"),
			month = rawArgs.month ?: error("Missing required argument: ARG_MONTH"),
			title = rawArgs.title ?: error("Missing required argument: ARG_TITLE"),
			startDate = Date(rawArgs.startDateMillis ?: error("Missing required argument: ARG_START_DATE_MILLIS")),
		)
		
		// With the flag true, all four previous values must be present. They are checked in
		// argument order, so a bundle missing both previous year and title reports the year.
		val previousSelection = if (rawArgs.hasPreviousSelection) {
			MonthTimeFrame(
				year = rawArgs.previousYear ?: error("Missing required argument: ARG_PREVIOUS_YEAR"),
				month = rawArgs.previousMonth ?: error("Missing required argument: ARG_PREVIOUS_MONTH"),
				title = rawArgs.previousTitle ?: error("Missing required argument: ARG_PREVIOUS_TITLE"),
				startDate = Date(
					rawArgs.previousStartDateMillis
						?: error("Missing required argument: ARG_PREVIOUS_START_DATE_MILLIS")
				),
			)
		} else {
			null
		}
		
		return StatisticsMonthFragmentRequiredArgs(
			monthSelection = monthSelection,
			previousSelection = previousSelection,
		)
	}
}
