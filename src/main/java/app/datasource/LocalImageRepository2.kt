/*
 * Keeps one Realm LocalImage row per id, object type and photo type, each holding a local file
 * path. Every lookup goes through queryImage, which splits the matching rows with
 * FileExistencePartitioner on localPath, deletes the stale ones and returns the first valid one,
 * so even the read in getLocalPath can write to Realm. Writes go through
 * RealmTransactionHelper.executeTransaction, which hands a Realm to writeLocalPath or
 * updateImageIds and calls a logging callback on success or error.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.LocalImage
import io.realm.Realm

class LocalImageRepository2(private val realm: Realm) {

    fun getLocalPath(
        id: Long,
        objectType: LocalImage.Companion.TYPE,
        photoType: LocalImage.Companion.PhotoType
    ): String? {
        // Querying a closed Realm throws, so a closed instance just yields no path.
        if (realm.isClosed) return null
        val entry = queryImage(id, realm, objectType, photoType)
        return entry?.localPath
    }

    companion object {
        private fun writeLocalPath(
            id: Long,
            objectType: LocalImage.Companion.TYPE,
            photoType: LocalImage.Companion.PhotoType,
            localPath: String,
            realm: Realm
        ) {
            val entry = queryImage(id, realm, objectType, photoType)

            // An existing row is updated in place, otherwise a fresh row is inserted; either way
            // updated ends up true.
            if (entry != null) {
                entry.localPath = localPath
                entry.updated = true
            } else {
                realm.insert(LocalImage().apply {
                    this.id = id
                    type = objectType.name
                    this.photoType = photoType.type
                    this.localPath = localPath
                    updated = true
                })
            }
        }

        private fun logLocalPathSaved() {
            logging.Logger2.logger.info("change locale image entry path")
        }

        private fun logLocalPathFailed(e: Error) {
            logging.Logger2.logger.error("failed to change locale image entry path")
        }

        private fun updateImageIds(
            oldId: Long,
            objectType: LocalImage.Companion.TYPE,
            newId: Long,
            realm: Realm
        ) {
            // Moves both the COVER and the PROFILE row from oldId to newId; a photo type with no
            // valid row is skipped by the safe call, so an object with only a cover still gets
            // that one moved.
            queryImage(oldId, realm, objectType, LocalImage.Companion.PhotoType.COVER)?.id = newId
            queryImage(
                oldId,
                realm,
                objectType,
                LocalImage.Companion.PhotoType.PROFILE
            )?.id = newId
        }

        private fun logIdUpdated() {
            logging.Logger2.logger.info("change locale image entry id")
        }

        private fun logIdUpdateFailed(e: Error) {
            logging.Logger2.logger.error("failed to change locale image entry id")
        }

        private fun queryImage(
            id: Long,
            realm: Realm,
            objectType: LocalImage.Companion.TYPE,
            photoType: LocalImage.Companion.PhotoType
        ): LocalImage? {
            val localImages = realm.where(LocalImage::class.java)
                .equalTo("type", objectType.name)
                .equalTo("id", id)
                .equalTo("photoType", photoType.type)
                .findAll()

            if (localImages.isEmpty()) {
                return null
            }

            // staleItems and validItems are both taken from the rows matched above, keyed on each
            // row's localPath.
            val existing = FileExistencePartitioner.partition(localImages.toList()) { it.localPath }

            if (existing.staleItems.isNotEmpty()) {
                // Realm only allows deletes inside a write transaction. When reached from
                // writeLocalPath or updateImageIds one is already open and another can't be
                // started, so rows are deleted directly; from getLocalPath a transaction is opened
                // here.
                if (realm.isInTransaction) {
                    existing.staleItems.forEach { it.deleteFromRealm() }
                } else {
                    realm.executeTransaction {
                        deleteImages(existing, it)
                    }
                }
            }

            // With several valid rows for the same key only the first in query order is returned,
            // and the rest are left in place.
            return existing.validItems.firstOrNull()
        }

        private fun deleteImages(existing: ResolvedItems<LocalImage>, realm: Realm) {
            existing.staleItems.forEach { it.deleteFromRealm() }
        }

        fun saveLocalPath(
            id: Long,
            path: String,
            objectType: LocalImage.Companion.TYPE,
            photoType: LocalImage.Companion.PhotoType
        ) {
            // A blank path is never stored, so no row is created or overwritten with it.
            if (path.isBlank()) return

            RealmTransactionHelper.executeTransaction(
                { writeLocalPath(id, objectType, photoType, path, it) },
                { logLocalPathSaved() },
                { logLocalPathFailed(it) })
        }

        fun changeImageId(
            id: Long,
            objectType: LocalImage.Companion.TYPE,
            serverId: Long
        ) {
            RealmTransactionHelper.executeTransaction(
                { updateImageIds(id, objectType, serverId, it) },
                { logIdUpdated() },
                { logIdUpdateFailed(it) })
        }
    }
}
