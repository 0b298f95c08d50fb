/*
 * Copies an image the user picked into the app cache under a unique file name, and deletes such
 * temporary files later. The copy runs on the IO dispatcher, chooses an extension from the content
 * resolver's MIME type, and returns the absolute path. Delete accepts that path or null, and
 * failures in either step are only logged.
 */
package app.group

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.UUID

object GroupImageCache {

/** Copies the picked image into the cache directory and returns its path, or null on failure. */
suspend fun copyPickedImageToCache(
    context: Context,
    uri: Uri,
    prefix: String,
): String? =
    withContext(Dispatchers.IO) {
        try {
            val mimeType = context.contentResolver.getType(uri)
            // Any other type, including a null type, falls back to jpg.
            val extension = when {
                mimeType == "image/png" -> "png"
                mimeType == "image/webp" -> "webp"
                else -> "jpg"
            }
            // The random UUID keeps repeated picks with the same prefix from overwriting each
            // other.
            val outputFile = File(context.cacheDir, "$prefix-${UUID.randomUUID()}.$extension")
            // If the resolver gives no stream, nothing is written and null is returned.
            context.contentResolver.openInputStream(uri)?.use { input ->
                outputFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: return@withContext null
            outputFile.absolutePath
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to copy picked image to cache")
            null
        }
    }

fun deleteCacheFile(path: String?) {
    if (path != null) {
        try {
            File(path).delete()
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to delete temporary cache file")
        }
    }
}
}
