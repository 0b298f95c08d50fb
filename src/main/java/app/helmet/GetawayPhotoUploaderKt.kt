/*
 * Handles a failed image upload. Only API errors are inspected. An inappropriate-content code
 * deletes the image row and its file, and records this in user settings. Other codes and other
 * errors leave the image unchanged.
 */
package app.helmet

import app.api.ErrorResponseError as ApiError
import app.datasource.writeSyncOrThrow
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.ErrorDetail.Companion.ErrorCode
import com.ixrivik.riserkit.model.mapping.LocalImage
import io.realm.Realm
import java.io.File
import kotlinx.coroutines.runBlocking
import logging.Logger2

fun checkInappropriateContent(e: Error, localImage: LocalImage) {
    if (e !is ApiError) return
    Logger2.info("Failed to upload ${localImage.type} image because of API Error: ${e.errorResponse}")
    when (e.errorResponse.error.parsedErrorCode()) {
        ErrorCode.INAPPROPRIATE_CONTENT -> {
            // runBlocking holds the calling thread until the synchronous Realm write completes.
            runBlocking {
                writeSyncOrThrow { realm ->
                    deleteInappropriateImage(
                        image = localImage,
                        realm = realm
                    )
                }
            }
        }

        // Blocking codes and an unparsed code (null) leave the row and file in place.
        ErrorCode.BLOCKED_BY_YOU -> Unit
        ErrorCode.BLOCKING_YOU -> Unit
        null -> Unit
    }
}

private fun deleteInappropriateImage(image: LocalImage, realm: Realm) {
    realm.where(LocalImage::class.java).equalTo("id", image.id)
        .equalTo("type", image.type)
        .equalTo("photoType", image.photoType)
        .findFirst()?.apply {
            // apply returns the non-null row, so the elvis return fires only when no matching row
            // exists. In that case the file and the setting are left untouched.
            deleteFromRealm()
        } ?: return
    // Delete the local image file
    val file = File(image.localPath)
    // The boolean result is ignored, so a file that is already missing is not reported.
    file.delete()
    // Remember that the user uploaded inappropriate content
    RiserKitEnvironment.current.userSettings.hasUploadedInappropriateContent = true
}
