/*
 * Converts a month selection, plus an optional previous month selection, to and from a Bundle of
 * "arg_*" keys. toBundle writes every field and an explicit previous-selection flag. fromBundle
 * reads the keys back as nullable raw values, decides whether a previous selection exists, and
 * hands everything to MonthRawArgsMapper, which builds the MonthTimeFrame values and throws on any
 * gap. Key strings must match in both directions, or a value reads back as absent.
 */
package app.statistics

import android.os.Bundle
import app.calendar.model.MonthTimeFrame

internal object MonthArgsBundler {
	fun fromBundle(bundle: Bundle): StatisticsMonthFragmentRequiredArgs {
		// The containsKey guard turns a missing long into null instead of the Bundle default of 0,
		// so the mapper reports it as missing rather than building a Date at the epoch.
		val startDateMillis = bundle
		    .takeIf { it.containsKey("arg_start_date_millis") }
		    ?.getLong("arg_start_date_millis")
		val previousStartDateMillis = bundle
		    .takeIf { it.containsKey("arg_previous_start_date_millis") }
		    ?.getLong("arg_previous_start_date_millis")
		// A stored flag always wins, so a stored false drops any previous keys. With no flag, a
		// bundle holding only arg_previous_title still counts as having a previous selection, and
		// the mapper then fails on the missing previous year.
		val hasPreviousSelection = hasPreviousSelection(
			explicitSelection = bundle
			    .takeIf { it.containsKey("arg_has_previous_selection") }
			    ?.getBoolean("arg_has_previous_selection"),
			hasPreviousYear = bundle.containsKey("arg_previous_year"),
			hasPreviousMonth = bundle.containsKey("arg_previous_month"),
			hasPreviousTitle = bundle.containsKey("arg_previous_title"),
			hasPreviousStartDate = bundle.containsKey("arg_previous_start_date_millis")
		)
		return MonthRawArgsMapper.toRequiredArgs(
			StatisticsMonthFragmentRawArgs(
				year = bundle.takeIf { it.containsKey("arg_year") }?.getInt("arg_year"),
				month = bundle.takeIf { it.containsKey("arg_month") }?.getInt("arg_month"),
				title = bundle.getString("arg_title"),
				startDateMillis = startDateMillis,
				hasPreviousSelection = hasPreviousSelection,
				previousYear = bundle.takeIf { it.containsKey("arg_previous_year") }?.getInt("arg_previous_year"),
				previousMonth = bundle.takeIf { it.containsKey("arg_previous_month") }?.getInt("arg_previous_month"),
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
		hasPreviousTitle: Boolean,
		hasPreviousStartDate: Boolean,
	): Boolean = explicitSelection ?: (
			hasPreviousYear || hasPreviousMonth || hasPreviousTitle || hasPreviousStartDate
			)
	
	fun toBundle(
		monthSelection: MonthTimeFrame,
		previousSelection: MonthTimeFrame?
	) = Bundle().apply {
		putInt("arg_year", monthSelection.year)
		putInt("arg_month", monthSelection.month)
		putString("arg_title", monthSelection.title)
		putLong("arg_start_date_millis", monthSelection.startDate.time)
		// The flag is always written, so bundles made here never rely on key inference;
		// toBundle(month, null) reads back with a null previous selection.
		putBoolean("arg_has_previous_selection", previousSelection != null)
		if (previousSelection != null) {
			putInt("arg_previous_year", previousSelection.year)
			putInt("arg_previous_month", previousSelection.month)
			putString("arg_previous_title", previousSelection.title)
			putLong("arg_previous_start_date_millis", previousSelection.startDate.time)
		}
	}
}
