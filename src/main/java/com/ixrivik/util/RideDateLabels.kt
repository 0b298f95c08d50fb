/*
 * Builds localized titles from a date's weekday. getWeekdayStringRes maps the date to a day-name
 * resource, getRideDateLabel inserts that name into the _0025_0040_ride string, and
 * Trip.getTripTitle does the same unless the trip already has a title. When no context is given,
 * the current RiserKitEnvironment context is used.
 */
package com.ixrivik.util

import android.content.Context
import androidx.annotation.StringRes
import app.environment.RiserKitEnvironment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Trip
import java.util.Calendar
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.FRIDAY
import java.util.Calendar.MONDAY
import java.util.Calendar.SATURDAY
import java.util.Calendar.SUNDAY
import java.util.Calendar.THURSDAY
import java.util.Calendar.TUESDAY
import java.util.Calendar.WEDNESDAY
import java.util.Date

fun getRideDateLabel(date: Date, context: Context = RiserKitEnvironment.current.context): String {
	// An empty string is returned when the weekday cannot be mapped.
	val stringRes = getWeekdayStringRes(date) ?: return ""

	val day = context.getString(stringRes)

	return context.getString(R.string._0025_0040_ride, day)
}

@StringRes
fun getWeekdayStringRes(date: Date): Int? {
	// Calendar.getInstance uses the device's default time zone, so a moment near midnight can fall
	// on a different weekday than it would in UTC.
	val calendar = Calendar.getInstance()
	calendar.time = Date(date.time)

	return when (calendar.get(DAY_OF_WEEK)) {
		SUNDAY -> R.string.Sunday
		MONDAY -> R.string.Monday
		TUESDAY -> R.string.Tuesday
		WEDNESDAY -> R.string.Wednesday
		THURSDAY -> R.string.Thursday
		FRIDAY -> R.string.Friday
		SATURDAY -> R.string.Saturday

		else -> null
	}
}

fun Trip.getTripTitle(context: Context = RiserKitEnvironment.current.context): String {
	// Only an empty title triggers the weekday label; a title of spaces is returned as it is.
	return if (title.isNotEmpty()) {
		title
	} else {
		val stringRes = getWeekdayStringRes(date) ?: return ""
		val day = context.getString(stringRes)

		context.getString(R.string._0025_0040_ride, day)
	}
}
