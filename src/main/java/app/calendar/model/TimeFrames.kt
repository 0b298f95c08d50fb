package app.calendar.model

import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The period a statistics page covers. */
enum class TimeFrame { WEEK, MONTH, YEAR }

/** One page of the paginated statistics: a week, month or year, from its first day on. */
sealed class StatisticTimeFrame {
    abstract val title: String
    abstract val startDate: Date
}

/** month is 1-based, like StatisticsCalculator.StatisticsEntryMonth.month. */
data class MonthTimeFrame(
    val year: Int,
    val month: Int,
    override val title: String,
    override val startDate: Date,
) : StatisticTimeFrame()

/** weekNumber is Calendar.WEEK_OF_YEAR of startDate, with the first day of the week as set. */
data class WeekTimeFrame(
    val year: Int,
    val month: Int,
    val weekNumber: Int,
    override val title: String,
    override val startDate: Date,
) : StatisticTimeFrame()

data class YearTimeFrame(
    val year: Int,
    override val title: String,
    override val startDate: Date,
) : StatisticTimeFrame()

fun Calendar.setStartOfWeekDay(mondayFirst: Boolean) {
    firstDayOfWeek = if (mondayFirst) Calendar.MONDAY else Calendar.SUNDAY
}

private fun calendarOf(date: Date, mondayFirst: Boolean): Calendar =
    Calendar.getInstance().also {
        it.setStartOfWeekDay(mondayFirst)
        it.time = date
        it.set(Calendar.HOUR_OF_DAY, 0)
        it.set(Calendar.MINUTE, 0)
        it.set(Calendar.SECOND, 0)
        it.set(Calendar.MILLISECOND, 0)
    }

private fun format(date: Date, skeleton: String): String =
    DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton), date).toString()

/** The month that holds date. */
fun getMonthTimeFrameOf(date: Date, mondayFirst: Boolean): MonthTimeFrame {
    val calendar = calendarOf(date, mondayFirst)
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    val start = calendar.time
    return MonthTimeFrame(
        year = calendar.get(Calendar.YEAR),
        month = calendar.get(Calendar.MONTH) + 1,
        title = format(start, "MMMMyyyy"),
        startDate = start,
    )
}

/** The week that holds date; it starts on Monday or Sunday as mondayFirst says. */
fun getWeekTimeFrameOf(date: Date, mondayFirst: Boolean): WeekTimeFrame {
    val calendar = calendarOf(date, mondayFirst)
    while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.firstDayOfWeek) {
        calendar.add(Calendar.DATE, -1)
    }
    val start = calendar.time
    val weekNumber = calendar.get(Calendar.WEEK_OF_YEAR)
    calendar.add(Calendar.DATE, 6)
    val end = calendar.time
    return WeekTimeFrame(
        year = calendarOf(start, mondayFirst).get(Calendar.YEAR),
        month = calendarOf(start, mondayFirst).get(Calendar.MONTH) + 1,
        weekNumber = weekNumber,
        title = "${format(start, "dMMM")} - ${format(end, "dMMMyyyy")}",
        startDate = start,
    )
}

private fun getYearTimeFrameOf(year: Int): YearTimeFrame {
    val calendar = Calendar.getInstance().also {
        it.clear()
        it.set(year, Calendar.JANUARY, 1)
    }
    return YearTimeFrame(year = year, title = year.toString(), startDate = calendar.time)
}

private fun startOf(year: Int, month: Int): Date = Calendar.getInstance().also {
    it.clear()
    it.set(year, month - 1, 1)
}.time

/**
 * Every month from the first one with trips up to the current month, newest first, so that the
 * page after a month is the month before it. Without trips only the current month.
 */
fun List<StatisticsCalculator.StatisticsEntryMonth>.getMonthTimeFrames(mondayFirst: Boolean): List<MonthTimeFrame> {
    val now = getMonthTimeFrameOf(Date(), mondayFirst)
    val first = minWithOrNull(compareBy({ it.year }, { it.month }))
        ?.let { getMonthTimeFrameOf(startOf(it.year, it.month), mondayFirst) } ?: now
    val frames = mutableListOf<MonthTimeFrame>()
    var date = now.startDate
    while (!date.before(first.startDate)) {
        val frame = getMonthTimeFrameOf(date, mondayFirst)
        frames += frame
        date = Calendar.getInstance().also { it.time = frame.startDate; it.add(Calendar.MONTH, -1) }.time
    }
    return frames
}

/** Every week from the first one with trips up to the current week, newest first. */
fun List<StatisticsCalculator.StatisticsEntryWeek>.getWeekTimeFrames(mondayFirst: Boolean): List<WeekTimeFrame> {
    val now = getWeekTimeFrameOf(Date(), mondayFirst)
    val firstTripDate = flatMap { it.trips }.minOfOrNull { it.date }
    val first = firstTripDate?.let { getWeekTimeFrameOf(it, mondayFirst) } ?: now
    val frames = mutableListOf<WeekTimeFrame>()
    var date = now.startDate
    while (!date.before(first.startDate)) {
        val frame = getWeekTimeFrameOf(date, mondayFirst)
        frames += frame
        date = Calendar.getInstance().also { it.time = frame.startDate; it.add(Calendar.DATE, -7) }.time
    }
    return frames
}

/** Every year from the first one with trips up to the current year, newest first. */
fun List<StatisticsCalculator.StatisticsEntryMonth>.getYearTimeFrames(): List<YearTimeFrame> {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val firstYear = minOfOrNull { it.year } ?: currentYear
    return (currentYear downTo minOf(firstYear, currentYear)).map { getYearTimeFrameOf(it) }
}

fun List<StatisticsCalculator.StatisticsEntryMonth>.filterByYear(yearSelection: YearTimeFrame): List<StatisticsCalculator.StatisticsEntryMonth> =
    filter { it.year == yearSelection.year }

/** The stats of the month monthSelection covers, or null when it had no trips. */
fun List<StatisticsCalculator.StatisticsEntryMonth>.findMonthEntry(monthSelection: MonthTimeFrame): StatisticsCalculator.StatisticsEntryMonth? =
    firstOrNull { it.year == monthSelection.year && it.month == monthSelection.month }

/** The stats of the week weekSelection covers, or null when it had no trips. */
fun findWeekEntry(allWeeks: List<StatisticsCalculator.StatisticsEntryWeek>, weekSelection: WeekTimeFrame): StatisticsCalculator.StatisticsEntryWeek? =
    allWeeks.firstOrNull { it.year == weekSelection.year && it.weekNumber == weekSelection.weekNumber }
