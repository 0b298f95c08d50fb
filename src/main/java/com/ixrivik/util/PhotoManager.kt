package com.ixrivik.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Photo
import java.io.File
import java.util.Date

/**
 * Picks photos with the system photo picker for an activity or a fragment (created as one of its
 * properties, so the picker is registered before it starts) and hands them to [callback] as
 * local [Photo]s, copied into the app's files so that later uploads can read them.
 */
class PhotoManager(
    private val caller: ActivityResultCaller,
    multiple: Boolean,
    private val callback: PhotoCallback
) {

    interface PhotoCallback {
        fun onPhotosPicked(photos: List<Photo>)
        fun onPermissionDenied()
        fun onNoPickerAvailable()
    }

    private val launcher: ActivityResultLauncher<PickVisualMediaRequest> = if (multiple) {
        caller.registerForActivityResult(PickMultipleVisualMedia()) { onPicked(it) }
    } else {
        caller.registerForActivityResult(PickVisualMedia()) { onPicked(listOfNotNull(it)) }
    }

    fun openDialogForActivity(activity: Activity) = pickPhotos(activity)

    fun openDialogForFragment(fragment: Fragment) = pickPhotos(fragment.requireActivity())

    fun pickPhotos(activity: Activity) {
        try {
            launcher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
        } catch (e: ActivityNotFoundException) {
            callback.onNoPickerAvailable()
        } catch (e: SecurityException) {
            callback.onPermissionDenied()
        }
    }

    private fun onPicked(uris: List<Uri>) {
        val context = when (caller) {
            is Fragment -> caller.context
            is Context -> caller
            else -> null
        } ?: return
        if (uris.isEmpty()) {
            return
        }
        val dir = File(context.filesDir, "photos").apply { mkdirs() }
        val photos = uris.mapIndexedNotNull { index, uri ->
            val file = File(dir, "${System.currentTimeMillis()}_$index.jpg")
            val input = context.contentResolver.openInputStream(uri) ?: return@mapIndexedNotNull null
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            Photo().apply {
                localStorage = file.absolutePath
                timestamp = Date()
            }
        }
        callback.onPhotosPicked(photos)
    }

    companion object {

        /** Tells the user that photos can't be read without the permission and offers the app's settings. */
        fun notifyPermissionDenied(activity: Activity) {
            if (activity.isFinishing) {
                return
            }
            AlertDialog.Builder(activity)
                .setMessage(R.string.photo_permission_denied)
                .setPositiveButton(R.string.Go_to_Settings) { _, _ ->
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        /** Tells the user that no app on the device can pick photos. */
        fun notifyNoPickerAvailable(activity: Activity) {
            if (activity.isFinishing) {
                return
            }
            AlertDialog.Builder(activity)
                .setMessage(R.string.no_photo_picker)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
