package app.share

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a rendered trip share image to the gallery (Pictures) as a PNG; throws IOException when
 * the MediaStore row or its stream cannot be had.
 */
class ShareImageSaver {
    suspend fun saveShareImage(context: Context, bitmap: Bitmap, tripId: Long): Uri = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val timeMs = System.currentTimeMillis()
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "trip-share-$tripId-$timeMs.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DATE_ADDED, timeMs / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to insert MediaStore row for trip share image")

        try {
            val output = resolver.openOutputStream(insertedUri)
                ?: throw IOException("Failed to open output stream for trip share image")
            output.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(insertedUri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
            }
        } catch (e: Exception) {
            // Remove the half-written gallery entry
            resolver.delete(insertedUri, null, null)
            throw e
        }

        insertedUri
    }
}
