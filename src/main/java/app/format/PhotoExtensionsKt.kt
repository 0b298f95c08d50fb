package app.format

import android.webkit.MimeTypeMap
import com.ixrivik.riserkit.model.mapping.Photo

/**
 * The extension of the photo's local file, as MimeTypeMap reads it from the path.
 */
fun Photo.getFileExtension(): String? = MimeTypeMap.getFileExtensionFromUrl(localStorage)
