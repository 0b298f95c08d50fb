/*
 * Keeps a user's garage bikes in a local Realm store in step with a remote web client, tagging
 * each stored bike with a sync status so that local edits survive refreshes from the server. Local
 * writes go through writeSyncOrThrow, and local reads go through findBike or the Realm-backed
 * flows. Calls that only read or change server data pass straight to GarageBikeWebClient.
 * Registered listeners hear about creates, updates, deletes and sold-status changes after the
 * matching work is done.
 */
package app.datasource

import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.BikeService
import com.ixrivik.riserkit.model.mapping.Brand
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.network.webclient.GarageBikeWebClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import java.util.Date

class GarageBikeRepository(private val garageBikeWebClient: GarageBikeWebClient) {
    /**
     * Held in a set, so registering the same listener instance twice keeps one entry.
     */
    private val listeners = mutableSetOf<Listener>()

    fun addListener(callback: Listener) {
        listeners += callback
    }

    fun removeListener(callback: Listener) {
        listeners -= callback
    }

    suspend fun addBike(userId: Long, bike: Bike): Bike {
        // A negative id marks a bike that the server has never stored. For example, id -1 triggers
        // createBike, while id 42 is only marked Updated locally, with no network call.
        val created = bike.id < 0
        var savedBike: Bike = bike

        val status = if (created) {
            try {
                savedBike = garageBikeWebClient.createBike(userId, bike)
                SyncStatus.Synced
            } catch (exception: Exception) {
                Timber.w(exception, "Failed to upload bike right away")
                // If the upload fails, the exception is logged and not rethrown, and the bike is
                // stored locally with Created status instead.
                SyncStatus.Created
            }
        } else {
            SyncStatus.Updated
        }
        // After a successful upload, the status goes on the object the server returned; otherwise
        // it goes on the caller's bike.
        savedBike.status = status

        writeSyncOrThrow { it.insertOrUpdate(savedBike) }

        if (created) {
            listeners.forEach { it.onBikeCreated(bike) }
        } else {
            listeners.forEach { it.onBikeUpdated(savedBike) }
        }

        return savedBike
    }

    suspend fun replaceBikes(userId: Long, newBikes: List<Bike>) {
        // Only this user's Synced bikes can be deleted here, so bikes with pending Created or
        // Updated changes stay even when the server list lacks them.
        writeSyncOrThrow { realm ->
            val newBikeIds = newBikes.map { it.id }
            val existingBikes = realm.where(Bike::class.java)
                .equalTo("userId", userId)
                .equalTo("syncStatus", SyncStatus.Synced.flag)
                .findAll()
            val toDelete = existingBikes.filter { !newBikeIds.contains(it.id) }

            val deleteIds = toDelete.map { it.id }.toTypedArray()
            // Skips the delete query when every synced bike is still present in the new list.
            if (deleteIds.isNotEmpty()) {
                val deleteQuery = realm.where(Bike::class.java).`in`("id", deleteIds)
                val query = deleteQuery.findAll()
                query.deleteAllFromRealm()
            }
            // Every new bike is then inserted, or written over a row with the same id.
            realm.copyToRealmOrUpdate(newBikes)
        }
    }

    suspend fun saveBike(bike: Bike) {
        writeSyncOrThrow {
            // findBike opens its own Realm and returns a detached copy, read apart from this write
            // transaction.
            val existing = findBike(bike.id)

            // Keep local changes that are not synced yet
            if (existing != null && existing.syncStatus != SyncStatus.Synced.flag) {
                return@writeSyncOrThrow
            }
            it.insertOrUpdate(bike)
        }
    }

    suspend fun deleteBike(bikeId: Long) {
        // Only positive ids are deleted on the server. If that call throws, the local row and the
        // listeners are left untouched.
        if (bikeId > 0L) {
            garageBikeWebClient.deleteBike(bikeId)
        }

        writeSyncOrThrow {
            val query = it.where(Bike::class.java).equalTo("id", bikeId)
            query.findFirst()?.deleteFromRealm()
        }

        listeners.forEach { it.onBikeDeleted() }
    }

    suspend fun fetchBike(bikeId: Long): Bike {
        return garageBikeWebClient.bike(bikeId)
    }

    suspend fun fetchBikes(userId: Long): List<Bike> {
        return garageBikeWebClient.bikes(userId)
    }

    fun findBike(bikeId: Long): Bike? {
        // Copying out of Realm lets the returned bike stay usable after use closes the Realm.
        return RiserKitEnvironment.current.openRealm().use { realm ->
            val bike = realm.where(Bike::class.java).equalTo("id", bikeId).findFirst()
            if (bike != null) realm.copyFromRealm(bike) else null
        }
    }

    suspend fun getServices(bikeId: Long): List<BikeService> {
        return garageBikeWebClient.getServices(bikeId)
    }

    fun bikeFlow(bikeId: Long): Flow<Bike> {
        // Emissions are dropped while no row with this id exists.
        return callbackObjectResult {
            it.where(Bike::class.java).equalTo("id", bikeId)
        }.filterNotNull()
    }

    fun bikesFlow(userId: Long): Flow<List<Bike>> {
        return callbackListResult {
            it.where(Bike::class.java).equalTo("userId", userId)
        }
    }

    suspend fun createService(bikeId: Long, service: String, date: Date, mileage: Int): BikeService {
        return garageBikeWebClient.createService(bikeId, service, date, mileage)
    }

    suspend fun suggestNewBrand(brand: Brand): Brand {
        // The server call comes first, so if it throws, nothing is written locally.
        val response = garageBikeWebClient.suggestBikeBrandModel(brand)

        writeSyncOrThrow {
            // Brand has no primary key (copyToRealmOrUpdate refuses it), so its stored row is replaced.
            it.where(Brand::class.java).equalTo("id", response.id).findAll().deleteAllFromRealm()
            it.insert(response)
        }
        return response
    }

    suspend fun updateSoldStatus(bikeId: Long, sold: Boolean): Bike {
        val response = garageBikeWebClient.updateSold(bikeId, sold)

        // Listeners are told, but the local store is not written here.
        listeners.forEach { it.onBikeUpdated(response) }

        return response
    }

    suspend fun deleteAdditionalPhoto(bikeId: Long, photo: Photo) {
        val photoId = photo.id
        // A photo with a positive id is deleted on the server, and local removal runs for any id.
        if (photoId > 0L) {
            garageBikeWebClient.deleteAdditionalPhoto(photo.id)
        }

        writeSyncOrThrow { realm ->
            val query = realm.where(Bike::class.java).equalTo("id", bikeId)
            val bike = query.findFirst()

            if (bike != null) {
                val existingPhoto = bike.additionalPhotos.firstOrNull { it.id == photo.id }
                if (existingPhoto != null) {
                    // Removes the photo from the bike's list of additional photos.
                    bike.additionalPhotos.remove(existingPhoto)
                }
            }
        }
    }

    fun localImagesFlow(bikeId: Long): Flow<List<LocalImage>> {
        return callbackListResult {
            // Matches local images of type BIKE that belong to this bike id and are additional
            // photos.
            val query = it.where(LocalImage::class.java)
                .equalTo("type", "BIKE")
                .equalTo("id", bikeId)
                .equalTo("photoType", LocalImage.Companion.PhotoType.ADDITIONAL_PHOTO.type)
            query
        }
    }

    /**
     * The empty default bodies let an implementer override only the events it needs.
     */
    interface Listener {
        fun onBikeUpdated(bike: Bike) {}

        fun onBikeCreated(bike: Bike) {}

        fun onBikeDeleted() {}
    }
}
