/*
 * Converts a year selection, plus an optional previous year selection, to and from a Bundle of
 * "arg_*" keys. toBundle writes year, title and start-date millis for each selection, along with
 * an explicit previous-selection flag. fromBundle reads them back as nullable values, settles the
 * flag, and lets YearRawArgsMapper build the YearTimeFrame values or throw on missing ones.
 */
package app.statistics

import android.os.Bundle
import app.calendar.model.YearTimeFrame

internal object YearArgsBundler {
	fun fromBundle(bundle: Bundle): StatisticsYearFragmentRequiredArgs {
		// Guarding with containsKey keeps an absent start date null rather than the Bundle default
		// of 0, so validation can fail on it.
		val startDateMillis = bundle
		    .takeIf { it.containsKey("arg_start_date_millis") }
		    ?.getLong("arg_start_date_millis")
		val previousStartDateMillis = bundle
		    .takeIf { it.containsKey("arg_previous_start_date_millis") }
		    ?.getLong("arg_previous_start_date_millis")
		val hasPreviousSelection = hasPreviousSelection(
			explicitSelection = bundle
			    .takeIf { it.containsKey("arg_has_previous_selection") }
			    ?.getBoolean("arg_has_previous_selection"),
			hasPreviousYear = bundle.containsKey("arg_previous_year"),
			hasPreviousTitle = bundle.containsKey("arg_previous_title"),
			hasPreviousStartDate = bundle.containsKey("arg_previous_start_date_millis")
		)
		return YearRawArgsMapper.toRequiredArgs(
			StatisticsYearFragmentRawArgs(
				year = bundle.takeIf { it.containsKey("arg_year") }?.getInt("arg_year"),
				title = bundle.getString("arg_title"),
				startDateMillis = startDateMillis,
				hasPreviousSelection = hasPreviousSelection,
				previousYear = bundle.takeIf { it.containsKey("arg_previous_year") }?.getInt("arg_previous_year"),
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
		hasPreviousTitle: Boolean,
		hasPreviousStartDate: Boolean,
	): Boolean = explicitSelection ?: (hasPreviousYear || hasPreviousTitle || hasPreviousStartDate)
	
	fun toBundle(
		yearSelection: YearTimeFrame,
		previousSelection: YearTimeFrame?,
	) = Bundle().apply {
		putInt("arg_year", yearSelection.year)
		putString("arg_title", yearSelection.title)
		putLong("arg_start_date_millis", yearSelection.startDate.time)
		// The flag is written even when false, so fromBundle uses it instead of inferring from
		// keys; toBundle(year, null) reads back with a null previous selection.
		putBoolean("arg_has_previous_selection", previousSelection != null)
		if (previousSelection != null) {
			putInt("arg_previous_year", previousSelection.year)
			putString("arg_previous_title", previousSelection.title)
			putLong("arg_previous_start_date_millis", previousSelection.startDate.time)
		}
	}
}
