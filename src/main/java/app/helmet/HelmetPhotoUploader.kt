package app.helmet

import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.network.webclient.GarageHelmetWebClient
import app.datasource.writeSyncOrThrow
import app.environment.RiserKitEnvironment
import io.realm.Realm
import java.io.File
import logging.Logger2 as Logger

/**
 * Uploads locally changed helmet photos one at a time through the injected web client, then drops
 * their Realm records.
 */
class HelmetPhotoUploader(private val garageHelmetWebClient: GarageHelmetWebClient) {

    private fun loadHelmetPhotos(): List<LocalImage> {
        // Selects HELMET images flagged as updated with a nonzero id; copyFromRealm returns
        // unmanaged copies, so the list stays usable after use closes the realm.
        val photos = RiserKitEnvironment.current.openRealm().use { realm ->
            realm.copyFromRealm(
                realm.where(LocalImage::class.java)
                    .notEqualTo("id", 0L)
                    .equalTo("type", "HELMET")
                    .equalTo("updated", true)
                    .findAll()
            )
        }
        return photos
    }

    private suspend fun syncPhotos(images: List<LocalImage>) {
        if (images.isEmpty()) return

        // Uploads run in order; uploadPhoto catches its own exceptions, so one failure does not
        // stop the rest.
        images.forEach { image ->
            uploadPhoto(image)
        }
    }

    /**
     * Uploads the helmet photo to the server, removes its record from Realm and schedules the
     * local file for deletion. Failures are logged and passed to UploadErrorHandler.handleUploadError.
     */
    private suspend fun uploadPhoto(image: LocalImage) {
        try {
            val helmetId = image.id
            garageHelmetWebClient.uploadHelmetPhoto(helmetId, image)
            // Runs only after the upload returns without throwing, so a failed upload leaves the
            // record for a later syncAll.
            writeSyncOrThrow { realm ->
                deleteImageFromRealm(image, realm)
            }
            // deleteOnExit removes the file only when the JVM ends normally, not here.
            File(image.localPath).deleteOnExit()
        } catch (e: Exception) {
            Logger.e(e, "Failed to upload helmet photo")
            handleUploadError(e, image)
        }
    }

    /**
     * Matches id, type and photoType together and deletes only the first hit; no match does
     * nothing.
     */
    private fun deleteImageFromRealm(image: LocalImage, realm: Realm) {
        realm.where(LocalImage::class.java)
            .equalTo("id", image.id)
            .equalTo("type", image.type)
            .equalTo("photoType", image.photoType)
            .findFirst()
            ?.deleteFromRealm()
    }

    suspend fun syncAll() {
        syncPhotos(loadHelmetPhotos())
    }
}
