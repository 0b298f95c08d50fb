/*
 * Uploads locally created photos through the getaway API and reconciles the local Realm with the
 * outcome. uploadPending in Uploader calls isValidToUpload, which attaches the photo's section
 * ids, and then uploadItem. On the success path the response is checked for the
 * inappropriate-content marker, and the error path may delete the local photo. applyResponse swaps
 * the uploaded record into every section and section-photo link that pointed at the old id, then
 * deletes the old record.
 */
package app.helmet

import app.api.ErrorResponseError as ApiError
import app.api.MissingFileException
import app.datasource.GetawayApi
import app.datasource.LocalSectionPhotoDataSource
import app.datasource.Syncable.SyncStatusHolder
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import com.ixrivik.riserkit.model.mapping.ErrorDetail
import com.ixrivik.riserkit.model.mapping.LocaleSectionPhoto
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import io.realm.Realm

class PhotoUploader(
        val onlineDataSource: GetawayApi,
        private val localId: Long
) : Uploader<Photo> {

    override fun getModelClass(): Class<Photo> = Photo::class.java

    override fun applyResponse(beforeUpload: Photo, response: Photo) {
        // The local file path is carried over from the pre-upload copy. Synced keeps the stored
        // record out of getUploadableObjects, which selects only Created, Updated and
        // SubPartsNotSynced.
        response.localStorage = beforeUpload.localStorage
        response.status = SyncStatusHolder.SyncStatus.Synced

        RiserKitEnvironment.current
                .openRealmWithTag("photo executeSuccessResponse")
                .use { realm ->
                    realm.executeTransaction { transactionRealm ->
                        replacePhotoInSections(realm, beforeUpload, response, transactionRealm)
                    }
                }
    }

    override fun uploadItem(toUpload: Photo, onSuccess: (Photo) -> Unit, onError: (Error) -> Unit) {
        Logger.d("start upload photo")
        onlineDataSource.uploadPhoto(
                toUpload,
                { responsePhoto ->
                    handleUploadSuccess(toUpload, onSuccess, onError, responsePhoto)
                },
                { err ->
                    handleUploadError(toUpload, onError, err)
                }
        )
    }

    private fun handleUploadSuccess(photo: Photo, success: (Photo) -> Unit, error: (Error) -> Unit, responsePhoto: Photo) {
        // A realm is opened here because handleUploadResponse may delete the photo and call error
        // instead of success.
        RiserKitEnvironment.current.openRealmWithTag("photoInappropriateContentCheck")
                .use { realm ->
                    handleUploadResponse(realm, photo, responsePhoto, success, error)
                }
    }

    private fun handleUploadError(photo: Photo, error: (Error) -> Unit, err: Error) {
        // The upload reported the local file missing, so every photo row with this id is deleted
        // before the checks below.
        if (err is MissingFileException) {
            Logger.i("delete empty file ${photo.localStorage}")

            RiserKitEnvironment.current
                    .openRealmWithTag("Delete emtpy photo for upload")
                    .use { realm ->
                        realm.executeTransaction { transactionRealm ->
                            deletePhoto(realm, photo, transactionRealm)
                        }
                    }
        }

        if (err is ApiError) {
            Logger.w("Failed to upload image because of API Error: ${err.errorResponse}")
            // Only INAPPROPRIATE_CONTENT changes local state; the blocking codes and an unparsed
            // code fall through to the error callback.
            when (err.errorResponse.error.parsedErrorCode()) {
                ErrorDetail.Companion.ErrorCode.INAPPROPRIATE_CONTENT -> {
                    RiserKitEnvironment.current
                            .openRealmWithTag("photoInappropriateContentCheck")
                            .use { realm ->
                                removeInappropriatePhoto(realm, photo)
                            }
                }
                ErrorDetail.Companion.ErrorCode.BLOCKING_YOU,
                ErrorDetail.Companion.ErrorCode.BLOCKED_BY_YOU,
                null -> {
                }
            }
        }

        error(err)
    }

    private fun deletePhoto(realm: Realm, photo: Photo, transactionRealm: Realm) {
        realm.where(Photo::class.java).equalTo("id", photo.id).findAll().deleteAllFromRealm()
    }

    override fun isValidToUpload(toUpload: Photo): Boolean {
        // A positive id is rejected, so only photos whose id is zero or below are uploaded.
        if (toUpload.id > 0) {
            Logger.d("Upload id(${toUpload.id} greater 0 ")
            return false
        }

        val sections = getSectionIds(toUpload)
        // With no section links the photo is skipped, after the link query is repeated in a write
        // transaction to delete any rows it finds.
        if (sections.isEmpty()) {
            RiserKitEnvironment.current
                    .openRealmWithTag("photo validToUpload")
                    .use { realm ->
                        realm.executeTransaction { transactionRealm ->
                            removeSectionLinks(realm, toUpload, transactionRealm)
                        }
                    }
            Logger.d("empty sections")
            return false
        }

        // This sets the ids on the caller's object, which uploadPending then passes to uploadItem,
        // so validation must run before the upload.
        toUpload.sections = sections
        return true
    }

    private fun removeSectionLinks(realm: Realm, photo: Photo, transactionRealm: Realm) {
        realm.where(LocaleSectionPhoto::class.java)
                .equalTo("photo.id", photo.id)
                .findAll()
                .deleteAllFromRealm()
    }

    private fun replacePhotoInSections(realm: Realm, photo: Photo, responsePhoto: Photo, transactionRealm: Realm) {

        // Sections and the old record are looked up before copyToRealmOrUpdate, so they still
        // refer to the pre-upload id.
        val sections = realm.where(Section::class.java)
                .equalTo("photos.id", photo.id)
                .findAll()
        val oldPhoto = realm.where(Photo::class.java).equalTo("id", photo.id).findFirst()
        val managedPhoto = realm.copyToRealmOrUpdate(responsePhoto)

        // Example: a photo with id -3 returned with id 57 is removed from each section listing -3
        // and replaced there by the managed copy of 57.
        sections.forEach { section: Section ->
            section.photos.removeAll { isSamePhoto(photo, it) }
            section.photos.add(managedPhoto)
        }

        LocalSectionPhotoDataSource.updatePhotoReference(realm, photo.id, managedPhoto)

        oldPhoto?.deleteFromRealm()
    }

    private fun isSamePhoto(photo: Photo, other: Photo) = other.id == photo.id

    fun getSectionIds(photo: Photo): List<Long> {
        RiserKitEnvironment.current
                .openRealmWithTag("photo getSections")
                .use { realm ->
                    val sections = realm.where(LocaleSectionPhoto::class.java).equalTo("photo.id", photo.id).findAll()
                    // This returns one id per link row, so duplicate rows give duplicate ids and
                    // no rows give an empty list.
                    return realm.copyFromRealm(sections).map { it.sectionId }
                }
    }
}
