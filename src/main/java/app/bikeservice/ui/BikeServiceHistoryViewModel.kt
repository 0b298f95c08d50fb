/*
 * Loads a bike's service records from GarageBikeRepository, sorts them newest first and turns each
 * into a display entry with a medium-format date.
 */
package app.bikeservice.ui

import androidx.lifecycle.ViewModel
import com.ixrivik.riserkit.model.mapping.BikeService
import app.datasource.GarageBikeRepository
import app.location2.UnitFormatter

class BikeServiceHistoryViewModel(private val garageBikeRepository: GarageBikeRepository, private val unitConverter: UnitFormatter) : ViewModel() {

    // Orders services by date, newest first.
    class ServiceEntryDateComparator : Comparator<BikeService> {
        override fun compare(o1: BikeService, o2: BikeService): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    data class ServiceEntry(val note: String, val date: String)

    /**
     * Sorting runs on the raw dates before formatting, so the order does not depend on the
     * formatted text.
     */
    suspend fun services(bikeId: Long): List<ServiceEntry> {
        return garageBikeRepository.getServices(bikeId)
                .sortedWith(ServiceEntryDateComparator())
                .map { ServiceEntry(it.note, unitConverter.formatMediumDate(it.date)) }
    }
}
