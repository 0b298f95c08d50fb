/*
 * Converts a week selection, plus an optional previous week selection, to and from a Bundle of
 * "arg_*" keys. toBundle stores year, month, week number, title and start-date millis for each
 * selection, along with an explicit previous-selection flag. fromBundle reads them back as
 * nullable raw values, settles the flag, and passes the result to WeekRawArgsMapper, which builds
 * the WeekTimeFrame values and throws on anything missing. Both directions share the same key
 * strings.
 */
package app.statistics

import android.os.Bundle
import app.calendar.model.WeekTimeFrame

internal object WeekArgsBundler {
	fun fromBundle(bundle: Bundle): StatisticsWeekFragmentRequiredArgs {
		// Without the containsKey guard, getLong would return 0 for an absent key, and the mapper
		// would build a Date at the epoch instead of reporting the argument as missing.
		val startDateMillis = bundle
		    .takeIf { it.containsKey("arg_start_date_millis") }
		    ?.getLong("arg_start_date_millis")
		val previousStartDateMillis = bundle
		    .takeIf { it.containsKey("arg_previous_start_date_millis") }
		    ?.getLong("arg_previous_start_date_millis")
		// An explicit flag overrides the keys. A stored false ignores previous values even if they
		// are present. Without a flag, for example with only arg_previous_week_number set, the
		// result is true and the mapper then fails on the missing previous year.
		val hasPreviousSelection = hasPreviousSelection(
			explicitSelection = bundle
			    .takeIf { it.containsKey("arg_has_previous_selection") }
			    ?.getBoolean("arg_has_previous_selection"),
			hasPreviousYear = bundle.containsKey("arg_previous_year"),
			hasPreviousMonth = bundle.containsKey("arg_previous_month"),
			hasPreviousWeekNumber = bundle.containsKey("arg_previous_week_number"),
			hasPreviousTitle = bundle.containsKey("arg_previous_title"),
			hasPreviousStartDate = bundle.containsKey("arg_previous_start_date_millis")
		)
		
		return WeekRawArgsMapper.toRequiredArgs(
			StatisticsWeekFragmentRawArgs(
				year = bundle.takeIf { it.containsKey("arg_year") }?.getInt("arg_year"),
				month = bundle.takeIf { it.containsKey("arg_month") }?.getInt("arg_month"),
				weekNumber = bundle.takeIf { it.containsKey("arg_week_number") }?.getInt("arg_week_number"),
				title = bundle.getString("arg_title"),
				startDateMillis = startDateMillis,
				hasPreviousSelection = hasPreviousSelection,
				previousYear = bundle.takeIf { it.containsKey("arg_previous_year") }?.getInt("arg_previous_year"),
				previousMonth = bundle.takeIf { it.containsKey("arg_previous_month") }?.getInt("arg_previous_month"),
				previousWeekNumber = bundle.takeIf {
					it.containsKey("arg_previous_week_number")
				}?.getInt("arg_previous_week_number"),
				previousTitle = bundle.getString("arg_previous_title"),
				previousStartDateMillis = previousStartDateMillis
			)
		)
	}
	
	/**
	 * Uses the explicit `hasPreviousSelection` flag when the [Bundle] has it.
	 * When it is missing, infer the value from whether any `arg_previous_*` key exists.
	 */
	fun hasPreviousSelection(
		explicitSelection: Boolean?,
		hasPreviousYear: Boolean,
		hasPreviousMonth: Boolean,
		hasPreviousWeekNumber: Boolean,
		hasPreviousTitle: Boolean,
		hasPreviousStartDate: Boolean,
	): Boolean {
		// The elvis operator falls back to key inference only when no flag was stored; a stored
		// false is kept as false.
		return explicitSelection ?: (
		        hasPreviousYear ||
		        hasPreviousMonth ||
		        hasPreviousWeekNumber ||
		        hasPreviousTitle ||
		        hasPreviousStartDate
		)
	}
	
	fun toBundle(
		weekSelection: WeekTimeFrame,
		previousSelection: WeekTimeFrame?
	) = Bundle().apply {
		putInt("arg_year", weekSelection.year)
		putInt("arg_month", weekSelection.month)
		putInt("arg_week_number", weekSelection.weekNumber)
		putString("arg_title", weekSelection.title)
		putLong("arg_start_date_millis", weekSelection.startDate.time)
		// The flag is written even when false, so a round trip through fromBundle never depends on
		// inference: toBundle(week, null) reads back with a null previous selection.
		putBoolean("arg_has_previous_selection", previousSelection != null)
		if (previousSelection != null) {
			putInt("arg_previous_year", previousSelection.year)
			putInt("arg_previous_month", previousSelection.month)
			putInt("arg_previous_week_number", previousSelection.weekNumber)
			putString("arg_previous_title", previousSelection.title)
			putLong("arg_previous_start_date_millis", previousSelection.startDate.time)
		}
	}
}
