package app.location2

import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** A section cut from part of a trip, measured as AddSectionActivity.saveSection measures it. */
@RunWith(RobolectricTestRunner::class)
class SectionFromTripTest {

    @Test
    fun sectionFromPartOfATripHasThatPartsLengthAndTime() {
        // A trip due north in steps of 0.01° latitude (about 1112 m), one minute apart.
        val trip = (0..4).map { Location(longitude = 8.0, latitude = 46.0 + it * 0.01, altitude = 500f, timestamp = Date(it * 60_000L)) }
        val section = Section()
        TripStatistics(Trip(section = section), trip.subList(1, 4), emptyList()).update()
        assertEquals(2 * 1112.0, section.distance, 5.0)
        assertEquals(120.0, section.duration, 0.0)
    }
}
