/*
 * Adds a null-safe blank check and starts the photo viewer only when the URL has non-blank text.
 */
package app.group

import android.content.Context
import com.ixrivik.ui.PhotoViewerActivity

fun String?.isNotBlank(): Boolean {
    return !(this == null || isBlank())
}

internal fun openPhotoViewer(context: Context, url: String?) {
    PhotoViewerActivity.start(context, url?.takeIf(String::isNotBlank) ?: return)
}
