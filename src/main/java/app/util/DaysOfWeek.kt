package app.util

import java.time.DayOfWeek

/** The seven days of a week in order, beginning with firstDayOfWeek. */
fun daysOfWeekStartingAt(firstDayOfWeek: DayOfWeek): List<DayOfWeek> =
    List(7) { firstDayOfWeek.plus(it.toLong()) }
