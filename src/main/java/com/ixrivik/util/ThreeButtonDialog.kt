package com.ixrivik.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A dialog with a positive, a neutral and a cancel button; [positiveCallback] and
 * [neutralCallback] run on their buttons, cancel only closes it.
 */
fun Context.showThreeButtonDialog(
    title: String?,
    positiveText: String,
    positiveCallback: () -> Unit,
    neutralText: String,
    neutralCallback: () -> Unit,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setPositiveButton(positiveText) { _, _ -> positiveCallback() }
    .setNeutralButton(neutralText) { _, _ -> neutralCallback() }
    .setNegativeButton(android.R.string.cancel, null)
    .show()
