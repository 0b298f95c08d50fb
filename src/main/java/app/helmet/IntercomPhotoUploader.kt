/*
 * Uploads locally edited intercom photos one at a time and, for each one the server accepts,
 * removes its local record and schedules its image file for deletion. sync loads the matching
 * records from Realm as detached copies, then passes each to uploadPhoto, which suspends on the
 * web client before touching the database.
 */
package app.helmet

import app.datasource.writeSyncOrThrow
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.network.webclient.GarageIntercomWebClient
import io.realm.Realm
import java.io.File

class IntercomPhotoUploader(
        private val garageIntercomWebClient: GarageIntercomWebClient
) {

    suspend fun sync() {
        syncPhotos(loadPendingImages())
    }

    private fun loadPendingImages(): List<LocalImage> {
        // Copies are taken before use closes the realm, so the returned objects stay readable
        // across the suspending uploads.
        return RiserKitEnvironment.current.openRealmWithTag().use { realm ->
            realm.copyFromRealm(realm
                    .where(LocalImage::class.java)
                    .equalTo("id", 0)
                    .equalTo("type", "INTERCOM")
                    .equalTo("updated", true)
                    .findAll())
        }
    }

    private suspend fun syncPhotos(images: List<LocalImage>) {
        if (images.isEmpty()) return

        images.forEach { uploadPhoto(it) }
    }

    private suspend fun uploadPhoto(image: LocalImage) {
        try {
            // An exception here or in the delete is caught below, so one failed photo does not
            // stop the loop, and this method leaves that record in place.
            garageIntercomWebClient.uploadIntercomPhoto(image.id, image)

            writeSyncOrThrow { realm ->
                deleteLocalImage(image, realm)
            }

            File(image.localPath).deleteOnExit()
        } catch (error: Exception) {
            Logger.e(error, "Failed to upload intercom photo")
            handleUploadError(error, image)
        }
    }

    private fun deleteLocalImage(image: LocalImage, realm: Realm) {
        // The detached copy cannot be deleted directly, so the stored row is found again by id,
        // type and photoType; no match deletes nothing.
        realm.where(LocalImage::class.java)
                .equalTo("id", image.id)
                .equalTo("type", image.type)
                .equalTo("photoType", image.photoType)
                .findFirst()
                ?.deleteFromRealm()
    }
}
