package com.ixrivik.util

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/**
 * Shows a dialog with a spinning progress bar that the user cannot dismiss; the caller dismisses
 * it once the work is done.
 */
fun Context.createProgressDialog(title: String?, message: String?): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setView(ProgressBar(this).apply { isIndeterminate = true })
    .setCancelable(false)
    .show()
