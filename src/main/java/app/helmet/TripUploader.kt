/*
 * Uploads locally recorded trips through GetawayApi and reconciles the local Realm copy with the
 * server's reply. A negative id marks a trip, section or photo that has no server id yet.
 * isValidToUpload decides whether a trip is sent and may rewrite its photos or status first.
 * uploadItem picks the endpoint by the sign of the trip id. applyResponse then either moves the
 * local records onto the server ids or only recomputes the sync status. In both paths a trip
 * counts as Synced only when its section holds no photo with a negative id.
 */
package app.helmet

import app.core.TripIdObserver
import app.datasource.GetawayApi
import app.datasource.LocalSectionPhotoDataSource
import app.datasource.LocationDatasource
import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.environment.RiserKitEnvironment
import app.format.hasInappropriateContent
import app.format.mergePhotos
import logging.Logger2 as Logger
import com.ixrivik.riserkit.model.mapping.LocaleSectionPhoto
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import io.realm.Realm

class TripUploader(
    private val onlineDataSource: GetawayApi,
    private val userId: Long,
    private val locationDatasource: LocationDatasource
) : Uploader<Trip> {

    override fun getModelClass() = Trip::class.java

    override fun applyResponse(beforeUpload: Trip, response: Trip) {
        // A negative id means the server just created this trip, so the local rows must be swapped
        // for the returned ids; otherwise only the status needs refreshing.
        if (beforeUpload.id < 0) {
            applyUploadResult(beforeUpload, response)
        } else {
            checkSectionUpload(response)
        }
    }

    override fun isValidToUpload(toUpload: Trip): Boolean {
        // Here the trip itself is already uploaded and only photos are pending, so both branches
        // return false and the trip is not sent again.
        if (toUpload.status == SyncStatus.SubPartsNotSynced) {
            return if (toUpload.section?.photos?.any { it.id < 0 } == true) {
                // Local photos that are no longer linked to any section are dropped from the trip
                val ids = mutableListOf<Long>()
                toUpload.section?.photos?.filter { it.id < 0 }?.forEach {
                    // A local photo is dropped only when no LocaleSectionPhoto row refers to it;
                    // each check opens its own realm.
                    if (getSectionIdsForPhoto(it.id).isEmpty()) {
                        ids.add(it.id)
                    }
                }
                RiserKitEnvironment.current.openRealmWithTag("Trip photo upload check").use { realm ->
                    realm.executeTransaction { removePhotos(toUpload, ids, it) }
                }
                false
            } else {
                // No negative-id photos remain, so nothing is pending and the stored trip and
                // section are set to Synced.
                RiserKitEnvironment.current.openRealmWithTag("Trip photo upload check").use { realm ->
                    realm.executeTransaction { markSynced(toUpload, true, it) }
                }
                false
            }
        }
        toUpload.section?.let { section ->
            val locations = locationDatasource.readLocationsBlocking(section.id)
            // A null read counts as zero locations; a section with 0 or 1 location is rejected and
            // tracked, and the trip is not uploaded.
            if ((locations?.size ?: 0) >= 2) {
                section.locations = locations
                RiserKitEnvironment.current.openRealmWithTag("photoInappropriateContentCheck").use { realm ->
                    val datasource = LocalSectionPhotoDataSource(realm)
                    // Only photos with id of 0 or more, the ones already known to the server, are
                    // kept, so local photos are never sent inside the trip.
                    toUpload.section?.mergePhotos { datasource.getPhotos(it) }?.let { pics ->
                        pics.filter { it.id > -1 }.let { foregroundPics ->
                            toUpload.section?.photos?.apply {
                                clear()
                                addAll(foregroundPics)
                            }
                        }
                    }
                }
            } else {
                RiserKitEnvironment.current.eventTracker.trackEvent(
                    InternalTracker.Error(
                        "Trip(${toUpload.describe()}) section(${section.id}) too short",
                        "TripUpload"
                    )
                )
                return false
            }
            return true
        }
        RiserKitEnvironment.current.eventTracker.trackEvent(
            InternalTracker.Error(
                "Trip section was null",
                "TripUpload"
            )
        )
        return false
    }

    override fun uploadItem(
        toUpload: Trip,
        onSuccess: (Trip) -> Unit,
        onError: (Error) -> Unit
    ) {
        if (toUpload.id < 0) {
            // Trips created locally go through the user-scoped call; both branches wrap onSuccess
            // so the inappropriate-content flag is set before the caller sees the trip.
            onlineDataSource.updateTripById(
                userId,
                toUpload,
                { trip -> trip.handleSuccess(onSuccess) },
                onError
            )
        } else {
            onlineDataSource.updateTrip(
                toUpload,
                { trip -> trip.handleSuccess(onSuccess) },
                onError
            )
        }
    }

    fun checkSectionUpload(response: Trip) {
        val id = response.id
        RiserKitEnvironment.current.openRealmWithTag("Trip section upload check").use { realm ->
            realm.executeTransaction { updateTripStatus(id, it) }
        }
    }

    fun applyUploadResult(beforeUpload: Trip, response: Trip) {
        // With no local section the fallback 0L is still used below for moving files and relinking
        // photos.
        val fromId = beforeUpload.section?.id ?: run {
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error(
                    "Trip(${beforeUpload.id}) section was null for current section after upload",
                    "TripUpload"
                )
            )
            0L
        }
        response.section?.let { section ->
            val newId = section.id
            RiserKitEnvironment.current.openRealmWithTag("Trip section upload check").use {
                it.executeTransaction { realm ->
                    replaceTrip(beforeUpload, response, newId, fromId, realm)
                }
            }

            // Runs after the transaction has closed, moving location files from the local section
            // id to the server one.
            locationDatasource.moveSectionFiles(fromId, newId) {}
            logIdUpdate(beforeUpload.id, response.id, newId)
        } ?: run {
            RiserKitEnvironment.current.eventTracker.trackEvent(
                InternalTracker.Error(
                    "Trip(${response.id}) section was null for response section after upload",
                    "TripUpload"
                )
            )
        }
    }

    /**
     * Distance is divided by 1000 and duration by 60 and labelled km and min; a missing section
     * prints null.
     */
    private fun Trip.describe(): String = "Id: ${id};Date: ${date};" +
            "Distance: ${section?.let { it.distance / 1000 }}km;" +
            "Duration: ${section?.let { it.duration / 60 }}min;"

    private fun logIdUpdate(fromId: Long, toId: Long, sectionId: Long) {
        // When the server kept the same id, no change is logged or broadcast.
        if (fromId == toId) return
        Logger.info("Update trip id from $fromId to $toId and section id $sectionId")
        TripIdObserver.sendTripIdChange(
            RiserKitEnvironment.current.context,
            fromId,
            toId,
            sectionId
        )
    }

    private fun replaceTrip(
        fromTrip: Trip,
        toTrip: Trip,
        toId: Long,
        fromId: Long,
        realm: Realm
    ) {
        val id = fromTrip.id
        // If the old trip is no longer stored, nothing is replaced.
        val dbFromTrip = realm
            .where(getModelClass())
            .equalTo("id", id)
            .findFirst() ?: return

        // Works on a detached copy, because a managed Realm object's primary key cannot be changed
        // in place.
        val copiedFromTrip = realm.copyFromRealm(dbFromTrip)
        copiedFromTrip.apply {
            this.id = toTrip.id
            avgSpeed = toTrip.avgSpeed
            maxSpeed = toTrip.maxSpeed

            privacy = toTrip.privacy
            // The local section keeps its own photos and other fields; only the server-computed
            // figures and the new id are taken from the response section.
            val toSection = (copiedFromTrip.section ?: Section()).apply {
                val fromSection = toTrip.section ?: Section(toId)
                this.id = toId

                distance = fromSection.distance
                duration = fromSection.duration
                elevationClimb = fromSection.elevationClimb
                elevationFall = fromSection.elevationFall
                maxElevation = fromSection.maxElevation

                minElevation = fromSection.minElevation
                generator = fromSection.generator
                tags = fromSection.tags
            }

            // Same rule as updateTripStatus: any photo still with a negative id leaves both trip
            // and section SubPartsNotSynced.
            if (toSection.photos.firstOrNull { it.id < 0 } == null) {
                copiedFromTrip.status = SyncStatus.Synced
                toSection.status = SyncStatus.Synced
            } else {
                copiedFromTrip.status = SyncStatus.SubPartsNotSynced
                toSection.status = SyncStatus.SubPartsNotSynced
            }
            // The new copy is stored under the new id before the old rows are deleted, and photo
            // links are moved from fromId to toId in the same transaction.
            realm.copyToRealmOrUpdate(copiedFromTrip)
            LocalSectionPhotoDataSource.updateSectionId(realm, fromId, toId)
            dbFromTrip.section?.deleteFromRealm()
            dbFromTrip.deleteFromRealm()
        }
    }

    private fun updateTripStatus(
        id: Long,
        realm: Realm
    ) {
        val trip = realm
            .where(getModelClass())
            .equalTo("id", id)
            .findFirst() ?: return
        // Updates the managed trip in place; a trip with no section or no photos becomes Synced.
        if (trip.section?.photos?.firstOrNull { it.id < 0 } == null) {
            trip.status = SyncStatus.Synced
            trip.section?.status = SyncStatus.Synced
        } else {
            trip.status = SyncStatus.SubPartsNotSynced
            trip.section?.status = SyncStatus.SubPartsNotSynced
        }
    }

    private fun markSynced(trip: Trip, remove: Boolean, realm: Realm) {
        // Looks up the stored trip, not the passed object; with remove false nothing changes.
        val dbTrip = realm.where(getModelClass()).equalTo("id", trip.id).findFirst() ?: return
        if (remove) {
            dbTrip.status = SyncStatus.Synced
            dbTrip.section?.status = SyncStatus.Synced
        }
    }

    /**
     * Each id removes at most its first match from the section's photo list; a missing trip makes
     * this a no-op.
     */
    private fun removePhotos(trip: Trip, ids: List<Long>, realm: Realm) {
        val dbTrip = realm.where(getModelClass()).equalTo("id", trip.id).findFirst()
        ids.forEach { photoId ->
            dbTrip?.section?.photos?.let { photos ->
                val indexOf = photos.indexOfFirst { it.id == photoId }
                if (indexOf > -1) {
                    photos.removeAt(indexOf)
                }
            }
        }
    }

    /**
     * Results are copied out before the realm closes, since managed objects become unusable
     * afterwards; a photo with no link gives an empty list.
     */
    fun getSectionIdsForPhoto(photoId: Long): List<Long> =
        RiserKitEnvironment.current.openRealmWithTag("Get trip section for upload check").use {
            val copyFromRealm = it.copyFromRealm(
                it.where(LocaleSectionPhoto::class.java).equalTo("photo.id", photoId).findAll()
            )
            copyFromRealm.map { it.sectionId }
        }

    private fun Trip.handleSuccess(onSuccess: (Trip) -> Unit) {
        // The flag is only ever set to true here, and onSuccess runs in either case.
        if (this.hasInappropriateContent()) {
            RiserKitEnvironment.current.userSettings.hasUploadedInappropriateContent = true
        }
        onSuccess(this)
    }


}
