/*
 * Bundles a trip's photos and edit flag with an optional listener that handles photo taps and
 * add-photo requests for a bound list.
 */
package app.viewmodel2

import android.view.View
import androidx.databinding.BaseObservable
import androidx.fragment.app.FragmentManager
import com.ixrivik.riserkit.model.mapping.Photo

class PhotoListViewModel(val photos: List<Photo>, val tripId: Long?, private val fragmentManager: FragmentManager, val editable: Boolean, val listener: PhotoListener?) : BaseObservable() {

    interface PhotoListener {

        fun onPhotoClick(photo: Photo, view: View)

        fun onAddPhoto()
    }
}
