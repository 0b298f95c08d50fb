/*
 * Collects what is needed to share a bike: it fetches the bike, gathers its cover and large photo
 * URLs, and formats distance, duration, trip count and today's date through UnitFormatter into one
 * ShareInfo. loadBaseInfo is a suspend function, so it must run inside a coroutine, and it throws
 * IllegalStateException when no usable photo URL remains.
 */
package com.ixrivik.ui.bikeshare

import androidx.lifecycle.ViewModel
import app.datasource.GarageBikeRepository
import app.datasource.LocalImageRepository
import app.format.getBrandModelName
import app.format.getCoverPhotoUrl
import app.format.getPhotoLargeUrls
import app.location2.UnitFormatter
import app.location2.UnitFormatter.UnitWithValue
import com.ixrivik.riserkit.model.mapping.Bike
import java.util.Date

class BikeShareViewModel(
    private val bikeRepository: GarageBikeRepository,
    private val unitConverter: UnitFormatter,
    private val localImageRepository: LocalImageRepository
) : ViewModel() {

    data class BasicShareInfo(
        val nickName: String?,
        val brandModel: String,
        val currentDate: String,
        val distance: UnitWithValue,
        val duration: UnitWithValue,
        val trips: String
    )

    data class ShareInfo(val images: List<String>, val basicShareInfo: BasicShareInfo)

    suspend fun loadBaseInfo(bikeId: Long): ShareInfo {
        val bike = bikeRepository.fetchBike(bikeId)
        val coverPhotoUrl = mutableListOf<String>()
        coverPhotoUrl.add( bike.getCoverPhotoUrl( localImageRepository ) )
        coverPhotoUrl.addAll( bike.getPhotoLargeUrls( localImageRepository ) )
        /**
         * Blank URLs are dropped and duplicates removed, keeping the first occurrence, so the
         * cover photo stays first; for example ["a", "", "a", "b"] becomes ["a", "b"].
         */
        val photoUrls = coverPhotoUrl.filter { it.isNotBlank() }.distinct()
        if (photoUrls.isEmpty()) {
            throw IllegalStateException("Cannot share bike because it has no image")
        }

        val distance = unitConverter.splitDistance(bike.totalDistance)
        /**
         * The returned text has no unit, so the "hrs" label is attached when BasicShareInfo is
         * built below.
         */
        val duration = unitConverter.formatHoursMinutes(bike.totalTime.toDouble())
        val photoUrl = bike.getBrandModelName()
        val nickname = bike.nickname
        val trips = bike.tripsCount.toString()
        /**
         * The date is taken when this call runs, so it reflects when the share data was loaded.
         */
        val currentDate = unitConverter.formatMediumDate(Date())

        val basicShareInfo = BasicShareInfo(
            nickName = nickname,
            brandModel = photoUrl,
            currentDate = currentDate,
            distance = distance,
            duration = UnitWithValue(duration, "hrs"),
            trips = trips
        )

        /**
         * The images list is never empty here, because the empty case threw above.
         */
        return ShareInfo(photoUrls, basicShareInfo)
    }
}
