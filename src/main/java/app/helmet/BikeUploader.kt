/*
 * Uploads a Bike to the server through GetawayApi and then brings the local Realm copy in line
 * with the server's answer. uploadItem creates or updates depending on whether the id is negative,
 * and applyResponse repeats that test on the bike as it was before upload. For a bike that existed
 * only locally, the server copy replaces it, and its images and trips are moved to the
 * server-assigned id. For a known bike, the stored row is only marked Synced.
 */
package app.helmet

import app.datasource.GetawayApi
import app.datasource.LocalImageRepository2
import app.datasource.Syncable
import app.environment.RiserKitEnvironment
import app.location2.LastBikeStore
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.Trip

class BikeUploader(
    val onlineDataSource: GetawayApi,
    val bikeId: Long,
) : Uploader<Bike> {

    override fun getModelClass(): Class<Bike> = Bike::class.java

    /**
     * No check is made here, so every bike handed to the uploader is sent.
     */
    override fun isValidToUpload(toUpload: Bike): Boolean {
        return true
    }

    override fun uploadItem(
        toUpload: Bike,
        onSuccess: (Bike) -> Unit,
        onError: (Error) -> Unit
    ) {
        // A negative id marks a bike that only exists locally
        if (toUpload.id < 0) {
            onlineDataSource.createBike(toUpload, onSuccess, onError)
        } else {
            // An existing bike is updated in place under its server id.
            onlineDataSource.updateBike(toUpload.id, toUpload, onSuccess, onError)
        }
    }

    /**
     * The branch must test beforeUpload, because the response already carries the server id. For
     * example, local bike -3 is created and the server returns 412: beforeUpload.id is -3, so
     * replaceLocalBike runs.
     */
    override fun applyResponse(beforeUpload: Bike, response: Bike) {
        if (beforeUpload.id < 0) {
            replaceLocalBike(beforeUpload, response)
        } else syncBikeStatus(response)
    }

    // Replaces the locally created bike with the server copy and moves its trips to the new id.
    fun replaceLocalBike(beforeUpload: Bike, response: Bike) {
        val oldId = beforeUpload.id
        val newId = response.id
        // This id change runs outside the Realm transaction below, so it happens even when no bike
        // with oldId is found.
        LocalImageRepository2.changeImageId(
            oldId,
            LocalImage.Companion.TYPE.BIKE,
            newId
        )
        RiserKitEnvironment.current.openRealmWithTag("Bike upload return").use { realm ->
            realm.executeTransaction {
                // If no row with oldId exists, the whole let block is skipped and the transaction
                // writes nothing.
                val oldBike = realm.where(getModelClass()).equalTo("id", oldId).findFirst() as? Bike
                oldBike?.let {
                    // The status is set on the response before copying, so the stored server copy
                    // is already Synced.
                    response.status = Syncable.SyncStatusHolder.SyncStatus.Synced
                    realm.copyToRealmOrUpdate(response)
                    val trips = realm.where(Trip::class.java)
                        .equalTo("bikeId", oldId)
                        .findAll()
                    for (trip in trips) {
                        trip.bikeId = newId
                        // A trip that was already Synced is flagged Updated so that its new bikeId
                        // gets uploaded. Trips in other states keep their status.
                        if (trip.syncStatus == Syncable.SyncStatusHolder.SyncStatus.Synced.flag)
                            trip.syncStatus = Syncable.SyncStatusHolder.SyncStatus.Updated.flag
                    }
                    // The new id differs from the old one, so copyToRealmOrUpdate inserted a
                    // second row; the old row is removed here.
                    oldBike.deleteFromRealm()
                    val localBikes = realm.where(Bike::class.java).equalTo("userId", response.userId).findAll()
                    // This counts the user's bikes after the old row is deleted. When exactly one
                    // remains, its id is stored as the last bike.
                    if (localBikes.size == 1) {
                        LastBikeStore(RiserKitEnvironment.current.context).saveBikeId(response.id)
                    }
                }
            }
        }
    }

    /**
     * Only the status of the stored row changes; other fields of the response are not written to
     * Realm.
     */
    fun syncBikeStatus(response: Bike) {
        val id = response.id
        RiserKitEnvironment.current.openRealmWithTag("Bike upload").use { realm ->
            realm.executeTransaction {
                val bike = realm.where(getModelClass()).equalTo("id", id).findFirst() as? Bike
                bike?.run {
                    status = Syncable.SyncStatusHolder.SyncStatus.Synced
                }
            }
        }
    }

}
