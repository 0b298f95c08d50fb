/*
 * Stores and reads links between sections and photos in one injected Realm. Each link is a
 * LocaleSectionPhoto row holding the section id, the photo and a localStorage string. Adds run in
 * a blocking transaction. Removals go through RealmTransactionHelper with success and error
 * callbacks, and they also drop the photo from the matching Section's photo list. The companion
 * helpers rewrite existing links when a photo or section id changes; they must be called inside a
 * write transaction because they modify managed objects. After close, the add and read methods
 * return early.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.LocaleSectionPhoto
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import io.realm.Realm

class LocalSectionPhotoDataSource(private val realm: Realm) {
    fun addPhotoToSection(sectionId: Long, photo: Photo) {
        if (realm.isClosed) return

        val photos = mutableListOf<Photo>()
        photos.add(photo)

        realm.executeTransaction {
            insertLocaleSectionPhoto(sectionId, photo, it)
        }
    }

    fun removePhoto (
        sectionId : Long,
        photoId: Long,
        onSuccess : ()-> Unit,
        onError: (Error) -> Unit
    ) {
        getPhotos(sectionId)

        RealmTransactionHelper.executeTransaction(
            transaction = {
                removePhotoFromSection(sectionId, photoId, realm = it)
            },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * Rows are copied out of Realm, rows without a photo are dropped, and each photo is given its
     * row's localStorage value before it is returned.
     */
    fun getPhotos(sectionId: Long): List<Photo> {
        if (realm.isClosed) return emptyList()
        val photos =
            realm.where(LocaleSectionPhoto::class.java)
                .equalTo("sectionId", sectionId)
                .findAll()

        if (photos.size == 0) return emptyList()

        return realm.copyFromRealm(photos)
            .filter { it.photo != null }
            .map {
                it.photo?.localStorage = it.localStorage
                it.photo!!
            }.toList()
    }

    fun clear() {

    }

    fun close() {
        realm.close()
    }

    companion object {
        fun updatePhotoReference(realm: Realm, photoId: Long, newPhoto: Photo) {
            realm.where(LocaleSectionPhoto::class.java)
                .equalTo("photo.id", photoId)
                .findAll()
                .forEach {
                    it.photo = newPhoto
                }
        }

        fun updateSectionId(realm: Realm, sectionId: Long, newSectionId: Long) {
            realm.where(LocaleSectionPhoto::class.java)
                .equalTo("sectionId", sectionId)
                .findAll()
                .forEach {
                    it.sectionId = newSectionId
                }
        }
    }

    /**
     * A null localStorage on the photo is stored as an empty string.
     */
    private fun insertLocaleSectionPhoto(sectionId: Long, photo: Photo, realm: Realm) =
        realm.insert(LocaleSectionPhoto(sectionId, photo, photo.localStorage ?: ""))

    private fun removePhotoFromSection(sectionId: Long, photoId: Long, realm: Realm) {
        realm.where(LocaleSectionPhoto::class.java)
            .equalTo("sectionId", sectionId)
            .and()
            .equalTo("photo.id", photoId)
            .findAll()
            .deleteAllFromRealm()

        realm.where(Section::class.java)
            .equalTo("id", sectionId)
            .findFirst()
            ?.let { section ->
                val index = section.photos.indexOfFirst { it.id == photoId }
                // Only the first list entry with that id is removed; if the section or photo is
                // missing, the list is left unchanged.
                if (index >= 0) {
                    section.photos.removeAt(index)
                }
            }
    }
}
