/*
 * Persists local image file paths in Realm as LocalImage rows matched by id, object type name and
 * photo type. Writes run inside writeSyncOrThrow, while reads open their own tagged Realm and
 * close it with use. Every lookup passes the matching rows through FileExistencePartitioner and
 * deletes the rows it marks stale, so reads can also write. deleteImages therefore either joins an
 * open transaction or starts its own. A null path is stored as an empty string.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.LocalImage
import com.ixrivik.riserkit.usertracking.userevents.InternalTracker
import app.environment.RiserKitEnvironment
import io.realm.Realm

class LocalImageRepository {
    suspend fun saveLocalPath(
        id: Long,
        localPath: String,
        objectType: LocalImage.Companion.TYPE,
        photoType: LocalImage.Companion.PhotoType
    ) {
        // A blank path returns before any write starts, so no empty row is created.
        if (localPath.isBlank()) return

        // This always inserts a new row, even when one with the same id, type and photo type
        // already exists; updateLocalPath is the variant that reuses an existing row.
        writeSyncOrThrow { realm ->
            insertImage(id, objectType, photoType, localPath, realm)
        }
    }

    suspend fun updateLocalPath(
        id: Long,
        localPath: String,
        objectType: LocalImage.Companion.TYPE,
        photoType: LocalImage.Companion.PhotoType
    ) {
        if (localPath.isBlank()) return
        // Rewrites the first matching row that survives the stale check, or inserts a new row if
        // none does.
        writeSyncOrThrow { realm ->
            upsertImage(id, objectType, photoType, localPath, realm)
        }
    }

    fun getLocalPath(
        id: Long,
        objectType: LocalImage.Companion.TYPE,
        photoType: LocalImage.Companion.PhotoType
    ): String? {
        val realm = RiserKitEnvironment.current.openRealmWithTag()
        // use closes the Realm once the return value has been read.
        realm.use {
            val image = queryImage(id, realm, objectType, photoType)
            return image?.localPath
        }
    }

    fun getLocalPaths(
        id: Long,
        objectType: LocalImage.Companion.TYPE,
        photoType: LocalImage.Companion.PhotoType
    ): List<String?> {
        val realm = RiserKitEnvironment.current.openRealmWithTag()
        realm.use {
            // Stale rows are deleted as a side effect of this read; no write block is open here,
            // so deleteImages starts its own transaction.
            val partition = FileExistencePartitioner.partition(
                items = realm
                    .where(LocalImage::class.java)
                    .equalTo("type", objectType.name)
                    .equalTo("id", id)
                    .equalTo("photoType", photoType.type)
                    .findAll()
                    .toList(),
                getPath = { it.localPath }
            )
            deleteImages(realm, partition.staleItems)

            // Only the paths the partitioner kept are returned.
            return partition.validItems.map {
                it.localPath
            }
        }
    }

    /**
     * @return true if realm modified, false otherwise
     * */
    suspend fun removePath(
        id: Long,
        localPath: String,
        objectType: LocalImage.Companion.TYPE,
        photoType: LocalImage.Companion.PhotoType
    ): Boolean {
        // Assigned inside the write block, so the result tells whether a row with exactly this
        // path was deleted.
        var modified = false
        writeSyncOrThrow { realm ->
            modified = deleteMatchingImage(id, objectType, localPath, photoType, realm)
        }
        return modified
    }

    companion object {
        private fun queryImage(
            id: Long,
            realm: Realm,
            objectType: LocalImage.Companion.TYPE,
            photoType: LocalImage.Companion.PhotoType
        ): LocalImage? {
            val results = realm
                .where(LocalImage::class.java)
                .equalTo("type", objectType.name)
                .equalTo("id", id)
                .equalTo("photoType", photoType.type)
                .findAll()

            // An empty result returns early, which skips both the partition and the error event.
            if (results.isEmpty()) {
                return null
            }

            val partition = FileExistencePartitioner.partition(
                items = results.toList(),
                getPath = { it.localPath }
            )
            deleteImages(realm, partition.staleItems)

            // When several valid rows match, the first one in the list wins.
            val image = partition.validItems.firstOrNull()
            // The error event fires only when rows matched but all were stale, not when nothing
            // matched.
            if (image == null) {
                if (partition.staleItems.isNotEmpty()) {
                    RiserKitEnvironment.current.eventTracker.trackEvent(
                        InternalTracker.Error(
                            message = "File does not exist",
                            tag = "localImage"
                        )
                    )
                }
            }

            return image
        }


        /**
         * @return true if realm modified, false otherwise
         * */
        private fun deleteMatchingImage(
            id: Long,
            objectType: LocalImage.Companion.TYPE,
            localPath: String?,
            photoType: LocalImage.Companion.PhotoType,
            realm: Realm
        ): Boolean {
            // Also matches on localPath, so only that exact path is removed, and at most one row
            // per call even if duplicates exist.
            realm
                .where(LocalImage::class.java)
                .equalTo("id", id)
                .equalTo("type", objectType.name)
                .equalTo("localPath", localPath)
                .equalTo("photoType", photoType.type)
                .findFirst()?.let { image ->
                    image.deleteFromRealm()
                    return true
                }
            return false
        }

        private fun deleteImages(realm: Realm, images: List<LocalImage>) {
            if (images.isEmpty()) {
                return
            }

            // Realm does not allow a nested transaction, so when one is already open the rows are
            // deleted directly. Calls from getLocalPath or getLocalPaths take the
            // executeTransaction branch instead.
            if (realm.isInTransaction()) {
                images.forEach { it.deleteFromRealm() }
                return
            }

            realm.executeTransaction {
                images.forEach { it.deleteFromRealm() }
            }
        }

        private fun upsertImage(
            id: Long,
            objectType: LocalImage.Companion.TYPE,
            photoType: LocalImage.Companion.PhotoType,
            localPath: String?,
            realm: Realm
        ) {
            // queryImage may delete stale rows before the update or insert, using the same Realm
            // as the write block.
            val image = queryImage(id, realm, objectType, photoType)
            image?.let {
                // The managed object is changed in place, and updated is set to true just as
                // insertImage does for new rows.
                it.localPath = localPath ?: ""
                it.updated = true
            } ?: run {
                insertImage(id, objectType, photoType, localPath, realm)
            }
        }

        private fun insertImage(
            id: Long,
            objectType: LocalImage.Companion.TYPE,
            photoType: LocalImage.Companion.PhotoType,
            localPath: String?,
            realm: Realm
        ) {
            // realm.insert stores an unmanaged object without returning a managed copy, and it
            // needs an active write transaction.
            realm.insert(LocalImage().apply {
                this.id = id
                this.type = objectType.name
                this.photoType = photoType.type
                this.localPath = localPath ?: ""
                this.updated = true
            })
        }
    }
}
