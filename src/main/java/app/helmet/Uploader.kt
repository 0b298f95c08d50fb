/*
 * Defines a generic upload pass over Realm objects whose sync status marks them as pending.
 * uploadPending loads detached copies of every Created, Updated or SubPartsNotSynced object of the
 * implementer's model class. It asks isValidToUpload about each one and calls uploadItem only for
 * those it accepts. A success callback hands the item and the response to applyResponse, while a
 * failure is only logged.
 */
package app.helmet

import app.datasource.Syncable
import app.environment.RiserKitEnvironment
import logging.Logger2 as Logger
import io.realm.RealmObject

interface Uploader<T : RealmObject> {

    fun getUploadableObjects(): List<T> {
        RiserKitEnvironment.current
                .openRealmWithTag("uploadableObjects")
                .use { realm ->

                    val query = realm.where(getModelClass())
                            .equalTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.Created.flag).`or`()
                            .equalTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.Updated.flag).`or`()
                            .equalTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.SubPartsNotSynced.flag)
                            .findAll()

                    return if (query == null) {
                        ArrayList<T>()
                    } else {
                        // Detached copies let callers read and modify the objects after use closes
                        // the realm.
                        val objectsToUpload = realm.copyFromRealm(query)
                        Logger.d("${getModelClass().simpleName} to upload: ${objectsToUpload.size}")
                        objectsToUpload
                    }
                }
    }

    fun getModelClass(): Class<T>

    fun uploadPending() {

        val objectsToUpload = getUploadableObjects()
        if (objectsToUpload.size == 0) return

        for (item in objectsToUpload) {
            val validToUpload = isValidToUpload(item)
            Logger.d("${getModelClass().simpleName} valid to upload = $validToUpload")

            if (validToUpload) {
                // The success lambda captures the original item so applyResponse receives both the
                // pre-upload object and the response.
                uploadItem(item, { response -> logUploadSuccess(item, response) }, { error -> logUploadError(error) })
            }
        }
    }

    private fun logUploadError(error: Error) {
        Logger.w("Upload from ${getModelClass().simpleName} failed => ${error.localizedMessage}")
    }

    private fun logUploadSuccess(item: T, response: T) {
        Logger.d("Upload from ${getModelClass().simpleName} success")
        applyResponse(item, response)
    }

    fun uploadItem(toUpload: T, onSuccess: (T) -> Unit, onError: (Error) -> Unit)
    fun isValidToUpload(toUpload: T): Boolean
    fun applyResponse(beforeUpload: T, response: T)
}
