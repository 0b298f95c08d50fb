package app.calendar

import android.view.View
import androidx.annotation.ColorInt
import app.binding.CalendarDayLayoutBinding
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.Trip
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.LocalDate

/**
 * Draws the days of the month calendar: a day with trips gets the highlight background, and
 * tapping it hands its trips to onTripsClicked. Days of the neighbouring months stay invisible.
 */
class CalendarDayBinder(
    @ColorInt private val highlightColor: Int,
    @ColorInt private val onHighlightColor: Int,
    @ColorInt private val onSurfaceColor: Int,
    private val unitFormatter: UnitFormatter,
    private val onTripsClicked: (List<Trip>, UnitFormatter) -> Unit,
) : MonthDayBinder<CalendarDayBinder.DayViewContainer> {

    private var trips: Map<LocalDate, List<Trip>> = emptyMap()

    class DayViewContainer(view: View) : ViewContainer(view) {
        val binding: CalendarDayLayoutBinding = CalendarDayLayoutBinding.bind(view)
    }

    /** Takes effect when the calendar redraws its days (notifyCalendarChanged). */
    fun setTrips(trips: Map<LocalDate, List<Trip>>) {
        this.trips = trips
    }

    override fun create(view: View) = DayViewContainer(view)

    override fun bind(container: DayViewContainer, data: CalendarDay) {
        val binding = container.binding
        if (data.position != DayPosition.MonthDate) {
            container.view.visibility = View.INVISIBLE
            container.view.setOnClickListener(null)
            return
        }
        container.view.visibility = View.VISIBLE
        binding.dayText.text = data.date.dayOfMonth.toString()
        val dayTrips = trips[data.date].orEmpty()
        if (dayTrips.isEmpty()) {
            binding.dayBackground.visibility = View.INVISIBLE
            binding.dayText.setTextColor(onSurfaceColor)
            container.view.setOnClickListener(null)
        } else {
            binding.dayBackground.visibility = View.VISIBLE
            binding.dayBackground.setBackgroundColor(highlightColor)
            binding.dayText.setTextColor(onHighlightColor)
            container.view.setOnClickListener { onTripsClicked(dayTrips, unitFormatter) }
        }
    }
}
