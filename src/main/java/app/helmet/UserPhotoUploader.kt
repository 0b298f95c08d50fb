/*
 * Uploads locally changed user cover and profile images through GetawayApi. On success, it stores
 * the returned user and clears the image's updated flag. getUnsyncedPhotos reads detached copies
 * of flagged USER images, and syncPhoto picks the upload call by photo type, skipping images of
 * any other type. Results arrive through callbacks: success runs processSuccessfulUpload in its
 * own realm and transaction, while errors are logged, and profile-image errors also go to
 * checkInappropriateContent.
 */
package app.helmet

import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.model.mapping.User
import app.datasource.GetawayApi
import app.environment.RiserKitEnvironment
import io.realm.Realm
import logging.Logger2

class UserPhotoUploader(private val onlineDataSource: GetawayApi) {

    private fun markPhotoSynced(localImage: LocalImage, newUser: User, realm: Realm) {
        val dbObject = realm.where(LocalImage::class.java)
            .equalTo("id", localImage.id)
            .equalTo("type", localImage.type)
            .equalTo("photoType", localImage.photoType)
            .findFirst()

        // If the image row is gone, nothing is written, not even the returned user.
        if(dbObject == null) return

        // Only clear the flag if the image was not replaced while uploading
        if(dbObject.localPath == localImage.localPath) {
            dbObject.updated = false
        }
        // The user is saved even when the flag stays set, so a replaced image stays flagged and
        // getUnsyncedPhotos returns it next time.
        realm.copyToRealmOrUpdate(newUser)
    }

    /**
     * Only non-negative ids with type USER and updated set are returned, detached so they outlive
     * the closed realm.
     */
    fun getUnsyncedPhotos() : List<LocalImage>{
        return RiserKitEnvironment.current.openRealmWithTag("getNotSyncedUserPhotos").use { realm ->
            realm.copyFromRealm(realm.where(LocalImage::class.java)
                .greaterThanOrEqualTo("id", 0)
                .equalTo("type", "USER")
                .equalTo("updated", true)
                .findAll())
        }
    }

    fun processSuccessfulUpload(localImage: LocalImage, newUser: User) {
        val realm = RiserKitEnvironment.current.openRealmWithTag("proccessSuccessfullUpload")
        realm.use {
            it.executeTransaction {
                markPhotoSynced(localImage,newUser,it)
            }
        }
    }

    fun syncUserPhotos() {
        syncPhotos(getUnsyncedPhotos())
    }

    fun syncPhotos(notPhotoSyncedUser: List<LocalImage>) {
        // An empty list does nothing.
        if (!notPhotoSyncedUser.isEmpty()) {
            for (item in notPhotoSyncedUser)
                syncPhoto(item)
        }
    }

    fun syncPhoto(localImage: LocalImage) {
        if (localImage.photoType == LocalImage.Companion.PhotoType.COVER.type) {
            onlineDataSource.uploadUserImage(localImage,
                { user -> processSuccessfulUpload(localImage,user) },
                { error -> Logger2.error("failed to upload bike photo =>" + error.localizedMessage)
                } )
        }
        else if (localImage.photoType == LocalImage.Companion.PhotoType.PROFILE.type){
            onlineDataSource.uploadUserAvatar(localImage,
                { user -> processSuccessfulUpload(localImage,user) },
                { error -> Logger2.error("failed to upload bike photo =>" + error.localizedMessage)
                    checkInappropriateContent(error, localImage)
                } )
        }
    }
}
