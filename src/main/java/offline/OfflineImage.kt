package offline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

/**
 * Holds the view an image is loaded into (off screen, for map icons) and hands out the loaded
 * picture as a bitmap.
 */
class OfflineImage(private val context: Context) {
    private var view: ImageView? = null

    fun attach(imageView: ImageView) {
        view = imageView
    }

    /** The loaded picture; null until the load into the attached view has finished. */
    val bitmap: Bitmap?
        get() = (view?.drawable as? BitmapDrawable)?.bitmap
}
