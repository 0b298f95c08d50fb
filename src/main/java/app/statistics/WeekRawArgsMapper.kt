/*
 * Validates raw week arguments and builds the current WeekTimeFrame, plus a previous one only when
 * the raw flag is set. Each missing required value ends parsing with an IllegalStateException
 * whose message names that argument.
 */
package app.statistics

import app.calendar.model.WeekTimeFrame
import java.util.Date

/**
 * Parses raw navigation arguments into required values.
 */
internal object WeekRawArgsMapper {
	fun toRequiredArgs(rawArgs: StatisticsWeekFragmentRawArgs): StatisticsWeekFragmentRequiredArgs {
		val weekSelection = WeekTimeFrame(
			year = rawArgs.year ?: error("Missing required argument: ARG_YEAR"),
			month = rawArgs.month ?: error("Missing required argument: ARG_MONTH"),
			weekNumber = rawArgs.weekNumber ?: error("Missing required argument: ARG_WEEK_NUMBER"),
			title = rawArgs.title ?: error("Missing required argument: ARG_TITLE"),
			startDate = Date(rawArgs.startDateMillis ?: error("Missing required argument: ARG_START_DATE_MILLIS")),
		)
		
		// With the flag true, all five previous values must be present. They are checked in
		// argument order, so a bundle missing both previous month and week number reports the
		// month. With the flag false, any previous values are ignored.
		val previousSelection = if (rawArgs.hasPreviousSelection) {
			WeekTimeFrame(
				year = rawArgs.previousYear ?: error("Missing required argument: ARG_PREVIOUS_YEAR"),
				month = rawArgs.previousMonth ?: error("Missing required argument: ARG_PREVIOUS_MONTH"),
				weekNumber = rawArgs.previousWeekNumber ?: error("Missing required argument: ARG_PREVIOUS_WEEK_NUMBER"),
				title = rawArgs.previousTitle ?: error("Missing required argument: ARG_PREVIOUS_TITLE"),
				startDate = Date(
					rawArgs.previousStartDateMillis
						?: error("Missing required argument: ARG_PREVIOUS_START_DATE_MILLIS")
				),
			)
		} else {
			null
		}
		
		return StatisticsWeekFragmentRequiredArgs(
			weekSelection = weekSelection,
			previousSelection = previousSelection,
		)
	}
}
