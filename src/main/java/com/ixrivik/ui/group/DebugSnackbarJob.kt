/*
 * Shows a snackbar with the given message, or with a localized error string when the message is
 * blank.
 */
package com.ixrivik.ui.group

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.ixrivik.R

internal suspend fun DebugSnackbarJob(message: String, snackbarHostState: SnackbarHostState, context: Context) {
    val msg = message.ifBlank { context.getString(R.string.Unexpected_Error) }
    snackbarHostState.showSnackbar(msg)
}
