/*
 * Finds getaway photos in Realm that are flagged updated and uploads each one through GetawayApi.
 * On success a fresh Realm transaction clears the flag. On failure the error is logged and passed
 * to checkInappropriateContent, which may delete the image.
 */
package app.helmet

import com.ixrivik.riserkit.model.mapping.LocalImage
import io.realm.Realm
import app.datasource.GetawayApi
import app.environment.RiserKitEnvironment
import logging.Logger2

class GetawayPhotoUploader(
    private val onlineDataSource: GetawayApi
) {

    fun getNotSyncedPhotos(): List<LocalImage> {
        val realm = RiserKitEnvironment.current.openRealmWithTag("getNotSyncedGetawayPhotos")

        return realm.use {
            // copyFromRealm detaches the results so they stay usable after use closes the realm.
            // Rows with id 0 are excluded.
            it.copyFromRealm(it.where(LocalImage::class.java).notEqualTo("id", 0L)
                .equalTo("type", "GETAWAY")
                .equalTo("updated", true).findAll())
        }
    }

    fun uploadNotSynced() {
        uploadPhotos(getNotSyncedPhotos())
    }

    fun uploadPhotos(getawayPhotos: List<LocalImage>) {
        if (getawayPhotos.isNotEmpty()) {
            for (photo in getawayPhotos) {
                uploadPhoto(photo)
            }
        }
    }

    fun uploadPhoto(localImage: LocalImage) {
        onlineDataSource.uploadGetawayImage(
            localImage,
            {
            // The success callback opens its own realm because the one used for the query is
            // already closed.
            RiserKitEnvironment.current.openRealmWithTag("getway uploadPhoto").use {
                it.executeTransaction { realm ->
                    markPhotoUploaded(localImage, realm)
                }
            }
        }, {
            Logger2.warn("failed to upload getaway photo =>${it.localizedMessage}")
            checkInappropriateContent(it, localImage)
        })
    }

    // Clears the updated flag only while the stored image still points at the same local file.
    private fun markPhotoUploaded(image: LocalImage, realm: Realm) {
        realm.where(LocalImage::class.java).equalTo("id", image.id)
            .equalTo("type", image.type)
            .equalTo("photoType", image.photoType)
            .findFirst().apply {
                // If the stored path changed during the upload, the flag stays true and the next
                // run uploads the newer file.
                if (this?.localPath == image.localPath) {
                    this?.updated = false
                }
            }
    }
}
