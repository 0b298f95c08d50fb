package viewmodel

import androidx.databinding.BaseObservable
import app.datasource.LocalImageRepository2
import app.format.resolvePhotoThumbUrl
import com.ixrivik.riserkit.model.mapping.User

/**
 * Model of the section detail binding: the owner's icon and id, and whether the comment bar shows
 * (only once the section is stored on the server).
 */
class TripDetailViewModel(
    persisted: Boolean,
    private val localImageDataSource: LocalImageRepository2
) : BaseObservable() {

    var iconUrl: String? = null
        private set(value) {
            field = value
            notifyPropertyChanged(97)
        }

    var userId: Long = 0
        private set(value) {
            field = value
            notifyPropertyChanged(95)
        }

    /** The binding shows a date line; the section screen sets none. */
    val date: String? = null

    var isVisible: Boolean = persisted
        private set(value) {
            field = value
            notifyPropertyChanged(6)
        }

    fun setUser(user: User) {
        iconUrl = user.resolvePhotoThumbUrl(localImageDataSource)
        userId = user.id
    }

    fun setPersisted(persisted: Boolean) {
        isVisible = persisted
    }
}
