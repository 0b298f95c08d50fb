/*
 * Helpers shared by photo uploads for discarding a photo rejected as inappropriate and for routing
 * an upload response to the success or error callback.
 */
package app.helmet

import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Photo
import io.realm.Realm
import java.io.File

fun removeInappropriatePhoto(realm: Realm, localPhoto: Photo) {
    File(localPhoto.localStorage).deleteOnExit()

    realm.beginTransaction()
    realm.where(Photo::class.java).equalTo("id", localPhoto.id).findAll().deleteAllFromRealm()
    realm.commitTransaction()

    RiserKitEnvironment.current.userSettings.hasUploadedInappropriateContent = true
}

fun handleUploadResponse(
    realm: Realm,
    toUpload: Photo,
    responsePhoto: Photo,
    onSuccess: (Photo) -> Unit,
    onError: (Error) -> Unit
) {
    // In this case onSuccess is never called; the local photo is dropped and the user setting is
    // flagged instead.
    if (responsePhoto.id == 2L) {
        // Inappropriate content
        removeInappropriatePhoto(realm, toUpload)
        onError(Error("Photo is inappropriate"))
        return
    }

    onSuccess(responsePhoto)
}
