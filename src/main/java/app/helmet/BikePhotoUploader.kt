/*
 * Uploads locally changed bike images through the garage web client and removes each one from
 * Realm once the server accepts it. syncBikePhotos reads detached copies of the flagged images,
 * then uploads them one at a time, sending cover photos and all other photo types to different
 * endpoints. Any failure is logged and passed to handleUploadError, which may delete the image.
 */
package app.helmet

import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.network.webclient.GarageBikeWebClient
import app.datasource.writeSyncOrThrow
import app.environment.RiserKitEnvironment
import io.realm.Realm
import logging.Logger2
import java.io.File

class BikePhotoUploader(
    private val garageBikeWebClient: GarageBikeWebClient
) {

    /**
     * Picks images with a non-negative id, type BIKE and the updated flag set. copyFromRealm
     * detaches them, so they stay readable after use closes the realm.
     */
    private fun getBikePhotosToUpload() = RiserKitEnvironment.current.openRealmWithTag().use { realm ->
        realm.copyFromRealm(
            realm.where(LocalImage::class.java)
                .greaterThanOrEqualTo("id", 0)
                .equalTo("type", "BIKE")
                .equalTo("updated", true)
                .findAll()
        )
    }

    private suspend fun syncPhotos(notPhotoSyncedBikes: List<LocalImage>) {
        if (notPhotoSyncedBikes.isEmpty()) return
        notPhotoSyncedBikes.forEach { item ->
            uploadPhoto(item)
        }
    }

    private suspend fun uploadPhoto(localImage: LocalImage) {
        try {
            if (localImage.photoType == LocalImage.Companion.PhotoType.COVER.type) {
                garageBikeWebClient.uploadCoverPhoto(localImage.id, localImage)
            } else {
                garageBikeWebClient.uploadAdditionalPhoto(localImage.id, localImage)
            }
            writeSyncOrThrow { deleteLocalImage(localImage, it) }
            File(localImage.localPath).deleteOnExit()
        } catch (e: Exception) {
            Logger2.e(e, "Failed to upload bike photo")
            // This also catches failures from the Realm delete, not only from the network call.
            handleUploadError(e, localImage)
        }
    }

    /**
     * An image is matched only when id, type and photoType all agree, so another photo type under
     * the same id is kept. If no row matches, nothing is deleted.
     */
    private fun deleteLocalImage(localImage: LocalImage, realm: Realm) {
        val dbObject = realm.where(LocalImage::class.java)
            .equalTo("id", localImage.id)
            .equalTo("type", localImage.type)
            .equalTo("photoType", localImage.photoType)
            .findFirst() ?: return

        dbObject.deleteFromRealm()
    }

    suspend fun syncBikePhotos() {
        syncPhotos(getBikePhotosToUpload())
    }
}
