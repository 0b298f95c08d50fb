/*
 * Copies a picked image into a target file as a JPEG scaled to fit 2000×2000, keeping a fixed set
 * of EXIF tags, and makes timestamped target files. saveSelectedImage reads EXIF through a temp
 * cache copy of the content stream and opens the URI again to decode the bitmap. It then
 * compresses the bitmap into the target and only afterwards writes the saved tags into it.
 */
package com.ixrivik.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import io.closeQuietly
import logging.Logger2 as Logger
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ImageHelper {
    private val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG

    /**
     * Any failure is logged and swallowed, so the compressed image stays in place even if its
     * metadata is lost.
     */
    private fun copyExifData(originalExif: ExifInterface, toFile: File) {
        try {
            // Orientation matters because BitmapFactory does not rotate pixels by it, so viewers
            // need the copied tag to show the output upright.
            val strColName: List<String> = listOf(
                "FNumber",
                "ExposureTime",
                "ISOSpeedRatings",
                "GPSAltitude",
                "GPSAltitudeRef",
                "FocalLength",
                ExifInterface.TAG_GPS_DATESTAMP,
                ExifInterface.TAG_WHITE_BALANCE,
                ExifInterface.TAG_GPS_PROCESSING_METHOD,
                ExifInterface.TAG_GPS_TIMESTAMP,
                ExifInterface.TAG_DATETIME,
                ExifInterface.TAG_FLASH,
                ExifInterface.TAG_GPS_LATITUDE,
                ExifInterface.TAG_GPS_LATITUDE_REF,
                ExifInterface.TAG_GPS_LONGITUDE,
                ExifInterface.TAG_GPS_LONGITUDE_REF,
                ExifInterface.TAG_MAKE,
                ExifInterface.TAG_MODEL,
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.TAG_LIGHT_SOURCE,
            )

            val newExif = ExifInterface(toFile)

            // loop through all the tags and copy the tag data
            for (columnName: String in strColName) {
                copyExifTag(originalExif, newExif, columnName)
            }

            // setAttribute edits only the in-memory copy; this rewrites the file.
            newExif.saveAttributes()
        } catch (ex: Exception) {
            Logger.error("Error preserving Exif data on selected image: $ex")
        }
    }

    /**
     * use closes both the input and the temp stream when the copy ends; with a null suffix the
     * temp file name ends in .tmp.
     */
    private fun writeStreamToFile(context: Context, stream: InputStream): File {
        val file = File.createTempFile("TempFileUploadOrigin", null, context.cacheDir)

        stream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                var byteCount: Int
                while (input.read(buffer).also { byteCount = it } >= 0) {
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
        return file
    }

    private fun readExifFromUri(context: Context, imageUri: Uri): ExifInterface? {
        // prepare to read in exif
        val stream = context.contentResolver.openInputStream(imageUri) ?: return null
        val uriToFile = writeStreamToFile(context, stream)
        closeQuietly(stream)
        // Tags are parsed at construction, so deleting the temp file on the next line keeps them
        // readable.
        val originalExif = ExifInterface(uriToFile)
        uriToFile.delete() // clean up
        return originalExif
    }

    /**
     * Fits the image inside maxWidth × maxHeight at its own aspect ratio, never enlarging. With
     * 2000×2000, 4000×3000 has ratio 1.33 against 1.0, so width is 2000 and height 2000/1.33 =
     * 1500. 3000×4000 has ratio 0.75, so height is 2000 and width 1500. toInt truncates. The
     * source bitmap is recycled afterwards, so callers must not reuse it.
     */
    private fun scaleAndCompressBitmap(bitmap: Bitmap, finaleFile: File, maxWidth: Int, maxHeight: Int) {
        // make sure we do not exceed a certain image size
        val scaledBitmap = if (bitmap.width > maxWidth || bitmap.height > maxHeight) {
            val aspectRatio: Float = bitmap.width / bitmap.height.toFloat()

            val boundingAspectRatio = maxWidth / maxHeight.toFloat()
            val finalWidth: Int
            val finalHeight: Int

            if (boundingAspectRatio > aspectRatio) {
                finalHeight = maxHeight
                finalWidth = (finalHeight * aspectRatio).toInt()
            } else {
                finalWidth = maxWidth
                finalHeight = (finalWidth / aspectRatio).toInt()
            }

            Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true)
        } else {
            bitmap
        }

        // write a compressed JPEG version at 90% quality
        val fOut = FileOutputStream(finaleFile)
        scaledBitmap.compress(compressFormat, 90, fOut)
        fOut.close()

        // clean up to avoid out of memory
        bitmap.recycle()
    }

    /**
     * reads exif tag from original and writes to new file
     */
    private fun copyExifTag(originalExif: ExifInterface, newExif: ExifInterface, tag: String) {
        val checkForNull = originalExif.getAttribute(tag)
        if (checkForNull != null) {
            Logger.log("copy $tag with ${originalExif.getAttribute(tag)}")
            newExif.setAttribute(tag, originalExif.getAttribute(tag))
        }
    }

    /**
     * copies a selected image, scaled and compressed, to the given file
     * and also copies the exif data to this file
     */
    fun saveSelectedImage(context: Context, selectedPhotoUri: Uri, finaleFile: File) {
        val originalExif = readExifFromUri(context, selectedPhotoUri)

        // A second stream is opened because the first was consumed by the temp copy; an
        // undecodable stream throws IllegalArgumentException before anything is written.
        val imageStream: InputStream = context.contentResolver.openInputStream(selectedPhotoUri)!!
        val bitmap: Bitmap = BitmapFactory.decodeStream(imageStream) ?: throw IllegalArgumentException("Bitmap from $selectedPhotoUri was null")

        Logger.log("photo from ${bitmap.width} // ${bitmap.height}")

        // create a compressed version
        scaleAndCompressBitmap(bitmap, finaleFile, 2000, 2000)

        // copy original exif to new file
        if (originalExif != null) {
            // Must come after compression, which writes a fresh file without metadata; with null
            // EXIF nothing is copied.
            copyExifData(originalExif, finaleFile)
        }
    }

    /**
     * Creates a new image file in directory
     */
    fun createImageFile(context: Context): File {
        // create a folder for all images
        val path = "RiserImages"
        val storageDir: File = File(context.filesDir, path)

        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss_SSSSSSS", Locale.ROOT).format(Calendar.getInstance().time)
        // SSSSSSS is the millisecond count padded to seven digits, not finer time, so calls in the
        // same millisecond give the same name; only a path is returned and no file is created.
        val imageFileName = String.format("IMG_%s.%s", timeStamp, "jpg")
        return File(storageDir, imageFileName)
    }
}
