/*
 * Keeps the service date picked on the service-finished screen and saves a bike service with that
 * date and a distance converted to meters. updateDate pushes a new value into selectedDate.
 * formattedDate re-formats each emitted date for display, and saveService reads the latest one
 * through date. Until updateDate runs, the date is the moment the view model was created.
 */
package com.ixrivik.ui.bikeservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.GarageBikeRepository
import app.environment.EventTracker2
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.riserkit.usertracking.userevents.GarageBikeServiceDone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.Date

class ServiceFinishedViewModel(
        private val garageBikeRepository: GarageBikeRepository,
        private val unitConverter: UnitFormatter) : ViewModel() {

    private val selectedDate = MutableStateFlow(Date())
    val formattedDate: Flow<String> = selectedDate.asStateFlow().map { unitConverter.formatMediumDate(it) }
    val distanceUnit = unitConverter.getDistanceUnitLabel()

    val date: Date
        get() = selectedDate.value

    suspend fun saveService(bikeId: Long, name: String, distance: Int) {
        // The distance is entered in the user's unit; the repository expects meters.
        val distanceInMeters = if (unitConverter.unit == UserSettings.Unit.kilometers) {
            // Kilometers multiply straight to meters, so 12 km gives 12000.
            distance * 1000
        } else {
            (distance * 1.60934f).toInt() * 1000
        }
        val bikeService = garageBikeRepository.createService(
                bikeId, name, date, distanceInMeters)
        // The service returned by createService carries its bike, and that bike is saved, not a
        // new lookup by bikeId.
        garageBikeRepository.saveBike(bikeService.bike)
        EventTracker2.track(GarageBikeServiceDone.INSTANCE)
    }

    fun updateDate(date: Date) {
        // Emission runs in viewModelScope, so a date sent after the view model is cleared is
        // dropped.
        viewModelScope.launch {
            selectedDate.emit(date)
        }
    }
}
