package com.ixrivik.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * The progress dialog titled by a string resource, shown.
 */
fun Context.createProgressDialogFromRes(@StringRes titleRes: Int): AlertDialog =
    createProgressDialog(getString(titleRes), null)
