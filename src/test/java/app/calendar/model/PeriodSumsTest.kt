package app.calendar.model

import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** The sums that the week, month and year pages show: the calculator, then the page's entry lookup. */
@RunWith(RobolectricTestRunner::class)
class PeriodSumsTest {

    private fun at(y: Int, m: Int, d: Int, h: Int, min: Int = 0): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }.time

    private fun trip(date: Date, km: Int, hours: Double = 1.0) =
        Trip(id = date.time, date = date, section = Section(distance = km * 1000.0, duration = hours * 3600))

    // Sunday 29 Dec 2024 23:30, two hours over midnight; Monday 30 Dec; Wednesday 1 Jan 2025.
    private val trips = listOf(trip(at(2024, 12, 29, 23, 30), 10, 2.0), trip(at(2024, 12, 30, 8), 20), trip(at(2025, 1, 1, 9), 30))

    private fun weekKm(mondayFirst: Boolean, day: Date): Double {
        val weeks = StatisticsCalculator(UserSettings.Unit.kilometers, mondayFirst).calculate(trips).statsPerWeek
        return (findWeekEntry(weeks, getWeekTimeFrameOf(day, mondayFirst))?.distance ?: 0.0) / 1000
    }

    @Test
    fun weekSumsFollowTheWeekStartAcrossTheYearEdge() {
        assertEquals(50.0, weekKm(true, at(2025, 1, 1, 12)), 0.001)
        assertEquals(10.0, weekKm(true, at(2024, 12, 29, 12)), 0.001)
        assertEquals(60.0, weekKm(false, at(2024, 12, 30, 12)), 0.001)
    }

    @Test
    fun monthAndYearSumsSplitAtNewYear() {
        val months = StatisticsCalculator(UserSettings.Unit.kilometers, true).calculate(trips).statsPerMonth
        assertEquals(30.0, months.findMonthEntry(getMonthTimeFrameOf(at(2024, 12, 5, 0), true))!!.distance / 1000, 0.001)
        assertEquals(30.0, months.findMonthEntry(getMonthTimeFrameOf(at(2025, 1, 31, 0), true))!!.distance / 1000, 0.001)
        val year2024 = months.getYearTimeFrames().single { it.year == 2024 }
        assertEquals(listOf(30.0), months.filterByYear(year2024).map { it.distance / 1000 })
        assertEquals(3.0 * 3600 + 3600, months.sumOf { it.duration }, 0.001)
    }
}
