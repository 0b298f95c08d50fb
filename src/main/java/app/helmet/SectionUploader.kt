/*
 * Implements Uploader<Section> for user-generated route sections: it decides whether a section is
 * ready, sends it as a create or an update, and writes the server's answer back to Realm. A
 * negative id marks a local-only section: uploadItem creates it under parentId, and applyResponse
 * then replaces the local row with one under the server id and moves its location files to match.
 * Other sections are updated, then marked Synced or SubPartsNotSynced depending on whether any
 * photo still lacks a server id. isValidToUpload fills the checked section with its locations and
 * merged photos, so the upload sends what that check loaded.
 */
package app.helmet

import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.SectionGenerator
import app.datasource.LocalSectionPhotoDataSource
import app.datasource.LocationDatasource
import app.datasource.GetawayApi
import app.datasource.Syncable
import app.environment.RiserKitEnvironment
import app.format.mergePhotos
import io.realm.Realm
import logging.Logger2

internal class SectionUploader(
    val onlineDataSource: GetawayApi,
    val parentId: Long,
    private val locationDataSource: LocationDatasource
) : Uploader<Section> {

    private val sectionClass = Section::class.java

    override fun getModelClass() = sectionClass

    override fun applyResponse(beforeUpload: Section, response: Section) {
        // A negative id marks a section that only exists locally so far
        if (beforeUpload.id < 0) {
            updateCreatedSection(beforeUpload, response)
        } else {
            updateUpdatedSection(response)
        }
    }

    /**
     * The row swap runs in a single transaction, so the new row, the photo id change and the old
     * row's deletion are committed together. After that, the location files are renamed from oldId
     * to newId, and the empty callback ignores the result of the move.
     */
    fun updateCreatedSection(beforeUpload: Section, response: Section) {
        val oldId = beforeUpload.id
        val newId = response.id

        RiserKitEnvironment.current.openRealmWithTag("section updateCreatedSection")
            .use { realm ->
                realm.executeTransaction {
                    replaceSection(beforeUpload, response, it)
                }
            }

        locationDataSource.moveSectionFiles(oldId, newId) {}
    }

    fun updateUpdatedSection(response: Section) {
        val sectionId = response.id

        RiserKitEnvironment.current.openRealmWithTag("section updateUpdatedSection").use { realm ->
            realm.executeTransaction {
                markUpdatedSectionStatus(sectionId, it)
            }
        }
    }

    /**
     * For example, id -5 goes to createSection under parentId, and id 42 goes to updateSection.
     */
    override fun uploadItem(
        toUpload: Section,
        onSuccess: (response: Section) -> Unit,
        onError: (error: Error) -> Unit
    ) {
        if (toUpload.id < 0) {
            onlineDataSource.createSection(
                parentId, toUpload,
                onSuccess,
                onError
            )
        } else {
            onlineDataSource.updateSection(
                toUpload,
                onSuccess,
                onError
            )
        }
    }

    override fun isValidToUpload(toUpload: Section): Boolean {
        // Sections from any other generator are skipped without touching the store.
        if (toUpload.generator != SectionGenerator.GEN_USER.value) {
            return false
        }

        // A SubPartsNotSynced section has already been sent and is only waiting on its photos.
        // Once none of them has a negative id, it is marked Synced. In both cases it is not
        // uploaded again.
        if (toUpload.status == Syncable.SyncStatusHolder.SyncStatus.SubPartsNotSynced) {
            if (toUpload.photos.firstOrNull { it.id < 0 } == null) {
                RiserKitEnvironment.current.openRealmWithTag("section validToUpload").use { realm ->
                    realm.executeTransaction {
                        markSectionSynced(toUpload, it)
                    }
                }
            }
            return false
        }

        val locations = locationDataSource.readLocationsBlocking(toUpload.id)
        // At least two locations are needed: null, zero or one location skips the section.
        if (locations.isNullOrEmpty() || locations.size < 2) {
            Logger2.debug("Not enough locations for section ${toUpload.id}")
            return false
        }
        // Setting the locations on the object makes them part of what uploadItem sends.
        toUpload.locations = locations

        // Only photos that already have a server id are sent along
        val mergedPhotos = RiserKitEnvironment.current.openRealmWithTag("section validToUpload")
            .use { realm ->
                val photosDS = LocalSectionPhotoDataSource(realm)
                toUpload.mergePhotos { photosDS.getPhotos(it) }.filter { it.id>-1 }
            }

        // The photo list is replaced in place with the merged list, from which local-only photos
        // have been filtered out.
        toUpload.photos.clear()
        toUpload.photos.addAll(mergedPhotos)

        return true
    }

    /**
     * A detached copy of the stored row takes the new id and the server-computed figures and is
     * saved as a separate row. Photo rows are then pointed at the new id, and the old row is
     * deleted. If no row has the old id, nothing changes.
     */
    private fun replaceSection(sectionBeforeUpload: Section, newSection: Section, realm: Realm) {
        val alreadySavedSection = realm.where(sectionClass)
            .equalTo("id", sectionBeforeUpload.id)
            .findFirst() ?: return
        val section = realm.copyFromRealm(alreadySavedSection).apply {
            id = newSection.id
            distance = newSection.distance
            duration = newSection.duration
            elevationClimb = newSection.elevationClimb
            elevationFall = newSection.elevationFall
            maxElevation = newSection.maxElevation
            minElevation = newSection.minElevation
            generator = newSection.generator
            tags = newSection.tags

            // The copy keeps its local photos, so any photo with a negative id leaves the section
            // SubPartsNotSynced for isValidToUpload to finish later.
            status = if (photos.firstOrNull { it.id < 0 } == null)
                Syncable.SyncStatusHolder.SyncStatus.Synced
            else
                Syncable.SyncStatusHolder.SyncStatus.SubPartsNotSynced
        }

        realm.copyToRealmOrUpdate(section)
        LocalSectionPhotoDataSource.updateSectionId(realm, sectionBeforeUpload.id, newSection.id)
        // The old managed row is deleted last because the copy and the photo id update are made
        // from it first.
        alreadySavedSection.deleteFromRealm()
    }

    /**
     * Does nothing if no row has this id.
     */
    private fun markSectionSynced(section: Section, realm: Realm) {
        realm.where(sectionClass)
            .equalTo("id", section.id)
            .findFirst()
            ?.apply { status = Syncable.SyncStatusHolder.SyncStatus.Synced }
    }

    /**
     * Same rule as in replaceSection: photos with ids 7 and -1 give SubPartsNotSynced, and photos
     * with ids 7 and 8 give Synced.
     */
    private fun markUpdatedSectionStatus(sectionId: Long, realm: Realm) {
        val section = realm.where(sectionClass)
            .equalTo("id", sectionId)
            .findFirst() ?: return

        val syncStatus = if (section.photos.firstOrNull { it.id < 0 } == null) {
            Syncable.SyncStatusHolder.SyncStatus.Synced
        } else {
            Syncable.SyncStatusHolder.SyncStatus.SubPartsNotSynced
        }

        section.status = syncStatus
    }
}
