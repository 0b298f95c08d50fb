/*
 * Reacts to a failed image upload. Only ApiErrorException with a parseable error code is acted on,
 * and of the codes handled here only INAPPROPRIATE_CONTENT changes anything, by deleting the image
 * row and file and setting a user-settings flag.
 */
package app.helmet

import com.ixrivik.riserkit.model.mapping.ErrorDetail
import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.network.ApiErrorException
import app.datasource.writeSyncOrThrow
import app.environment.RiserKitEnvironment
import io.realm.Realm
import logging.Logger2
import java.io.File

suspend fun handleUploadError(e: Exception, image: LocalImage) {
    if (e is ApiErrorException) {
        Logger2.warn("Failed to upload ${image.type} image because of API Error: ${e.errorResponse}")

        // An unparseable error code ends the function after the warning. Other exception types are
        // not logged or acted on here.
        when (e.errorResponse.error.parsedErrorCode() ?: return) {
            ErrorDetail.Companion.ErrorCode.INAPPROPRIATE_CONTENT -> {

                writeSyncOrThrow {
                    deleteInappropriateImage(image, it)
                }
            }
            ErrorDetail.Companion.ErrorCode.BLOCKED_BY_YOU -> {}
            ErrorDetail.Companion.ErrorCode.BLOCKING_YOU -> {}
        }
    }
}

/**
 * The row must match id, type and photoType. When no row matches, the file is kept and the flag is
 * not set.
 */
private fun deleteInappropriateImage(image: LocalImage, realm: Realm) {
    val dbObject = realm.where(LocalImage::class.java)
        .equalTo("id", image.id)
        .equalTo("type", image.type)
        .equalTo("photoType", image.photoType)
        .findFirst() ?: return

    dbObject.deleteFromRealm()
    File(image.localPath).delete()

    val environment = RiserKitEnvironment.current
    environment.userSettings.hasUploadedInappropriateContent = true
}
