/*
 * Downloads a remote video into a cache folder, naming the file by the SHA-256 hash of its URL,
 * and reuses that file while it is no older than maxAgeMs. The cached file can then be exposed in
 * two ways: as a FileProvider content URI for sharing, or as a copy inserted into the MediaStore
 * video collection. prepareVideoUri and saveVideoToGallery both go through cachedFileOf on the IO
 * dispatcher, so repeated calls for one URL inside the age limit reuse a single file.
 * createShareIntent takes the URI from prepareVideoUri and wraps it either for one share target or
 * for the system chooser.
 */
package app.rewind.share

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.ixrivik.R
import com.ixrivik.util.ShareTarget.ShareTargetInfo as ShareTarget
import com.ixrivik.util.buildVideoShareIntent
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * maxAgeMs defaults to 12 hours. currentTimeMs supplies the current time for cache freshness
 * checks, gallery dates and saved file names.
 */
class RewindVideoShareManager(
    private val maxAgeMs: Long = TimeUnit.HOURS.toMillis(12),
    private val currentTimeMs: () -> Long = { System.currentTimeMillis() },
) {
    // getUriForFile throws IllegalArgumentException when the paths of the FileProvider for this
    // authority do not cover the cache videos folder.
    suspend fun prepareVideoUri(context: Context, videoUrl: String): Uri = withContext(Dispatchers.IO) {
        val file = cachedFileOf(context, videoUrl)
        FileProvider.getUriForFile(
            context,
            context.getString(R.string.fileprovider),
            file
        )
    }

    // Makes sure the video is cached, then copies it into MediaStore under a name built from id
    // and the current time. Download and insert failures propagate to the caller as exceptions.
    suspend fun saveVideoToGallery(context: Context, videoUrl: String, id: Long): Uri = withContext(Dispatchers.IO) {
        val file = cachedFileOf(context, videoUrl)
        insertIntoMediaStore(context, file, buildFileName(id, currentTimeMs()))
    }

    fun createShareIntent(
        context: Context,
        target: ShareTarget?,
        videoUri: Uri
    ): Intent {
        // The target's own intent is preferred, falling back to the generic send intent. Read
        // access is also granted directly to the target package, in addition to the flag on the
        // intent.
        return if (target != null) {
            (target.buildVideoShareIntent(context, videoUri) ?: buildShareIntent(videoUri)).apply {
                context.grantUriPermission(target.packageName, videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            // Without a target, the generic send intent is wrapped in a system chooser titled with
            // the Share_using string.
            Intent.createChooser(
                buildShareIntent(videoUri),
                context.getString(R.string.Share_using)
            )
        }
    }

    private fun cachedFileOf(context: Context, videoUrl: String): File {
        val cacheDir = File(context.cacheDir, "videos").apply { mkdirs() }
        val file = File(cacheDir, hashedFileName(videoUrl))

        val now = currentTimeMs()
        // With the default 12-hour limit, a file last modified 13 hours ago fails isCacheFresh and
        // is downloaded again under the same name.
        if (file.exists() && isCacheFresh(file.lastModified(), now, maxAgeMs)) {
            return file
        }
        downloadToFile(videoUrl, file)
        return file
    }

    private fun downloadToFile(url: String, file: File) {
        // Download into a temporary file so an incomplete download never replaces the cached video
        val tempFile = File(file.parentFile, "${file.name}.download")
        var connection: HttpURLConnection? = null
        try {
            if (tempFile.exists()) {
                tempFile.delete()
            }

            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 15_000
                readTimeout = 30_000
                instanceFollowRedirects = true
                requestMethod = "GET"
            }

            connection.connect()
            // Any status outside 2xx, such as 404, throws before anything is written, so an
            // existing cached file stays untouched.
            if (connection.responseCode !in 200..299) {
                throw IOException("Unexpected response code: ${connection.responseCode}")
            }

            connection.inputStream.use { input ->
                tempFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }

            // The old file is deleted first because renameTo can fail when the destination exists.
            // If the rename still fails, copying and then deleting the temp file gives the same
            // end state.
            if (file.exists()) {
                file.delete()
            }
            if (!tempFile.renameTo(file)) {
                tempFile.copyTo(file, overwrite = true)
                tempFile.delete()
            }
        } finally {
            connection?.disconnect()
            // The partial temp file is removed when the download failed before a cached file was
            // produced.
            if (tempFile.exists() && !file.exists()) {
                tempFile.delete()
            }
        }
    }

    // Inserts a gallery row, streams the cached file into it and returns the row's URI. On Android
    // 10 and above, the row goes under Movies and stays pending while the copy runs, so other apps
    // do not see a partial video.
    private fun insertIntoMediaStore(context: Context, file: File, displayName: String): Uri {
        val resolver = context.contentResolver
        val timeMs = currentTimeMs()
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds; for example, 5,500
            // ms is stored as 5 in DATE_ADDED.
            put(MediaStore.Video.Media.DATE_ADDED, timeMs / 1000)
            put(MediaStore.Video.Media.DATE_TAKEN, timeMs)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
        }

        val insertedUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Failed to insert MediaStore row for rewind video")

        try {
            val output = resolver.openOutputStream(insertedUri)
                ?: throw IOException("Failed to open output stream for saved rewind video")
            output.use { sink ->
                file.inputStream().use { source ->
                    source.copyTo(sink)
                }
            }

            // Clearing IS_PENDING publishes the entry only after all bytes are written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val publishedValues = ContentValues().apply {
                    put(MediaStore.Video.Media.IS_PENDING, 0)
                }
                resolver.update(insertedUri, publishedValues, null, null)
            }
        } catch (e: Exception) {
            // Remove the half-written gallery entry
            resolver.delete(insertedUri, null, null)
            // The original failure is rethrown after cleanup, so callers still see why saving
            // failed.
            throw e
        }

        return insertedUri
    }

    companion object {

        /**
         * Formats the time in the device's default time zone, with Locale.US keeping the digits
         * ASCII. For example, id 42 yields riser-rewind-42-yyyyMMdd-HHmmss.mp4 with the actual
         * time filled in.
         */
        fun buildFileName(id: Long, timeMs: Long): String {
            val fmt = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
            val timestamp = fmt.format(Date(timeMs))
            return "riser-rewind-$id-$timestamp.mp4"
        }

        fun isCacheFresh(lastModifiedMs: Long, nowMs: Long, maxAgeMs: Long): Boolean {
            // File.lastModified returns 0 for a missing or unreadable file, so that counts as
            // stale. The limit is inclusive: a file exactly maxAgeMs old is still fresh, and a
            // future timestamp gives a negative age, which also counts as fresh.
            if (lastModifiedMs <= 0L) return false
            return (nowMs - lastModifiedMs) <= maxAgeMs
        }

        /**
         * Yields 64 lowercase hex characters plus .mp4, so one URL always maps to one cache file
         * and no URL characters reach the file system.
         */
        fun hashedFileName(videoUrl: String): String {
            val digestBytes = MessageDigest.getInstance("SHA-256")
                .digest(videoUrl.toByteArray(Charsets.UTF_8))
            val hash = digestBytes.joinToString(separator = "") { "%02x".format(it) }
            return "$hash.mp4"
        }

        fun buildShareIntent(videoUri: Uri): Intent {
            return Intent(Intent.ACTION_SEND)
                .setType(mimeTypeFor(null))
                .putExtra(Intent.EXTRA_STREAM, videoUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        /**
         * The exact MP4 type is returned only when there is no target; any target gets the
         * wildcard video type.
         */
        fun mimeTypeFor(target: ShareTarget?): String {
            return if (target == null) {
                "video/mp4"
            } else {
                "video/*"
            }
        }
    }
}
