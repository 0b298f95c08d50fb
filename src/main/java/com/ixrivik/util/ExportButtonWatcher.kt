/*
 * Keeps an AlertDialog's positive button in step with a text field: while the text is null or
 * blank the button is disabled and drawn at half opacity, otherwise it is enabled and fully
 * opaque.
 */
package com.ixrivik.util

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog

class ExportButtonWatcher(private val dialog: AlertDialog) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        //No-op
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The safe call skips the update when the dialog reports no positive button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.let {
            val empty = charSequence.isNullOrBlank()
            it.isEnabled = !empty
            it.alpha = (if (empty) 0.5f else 1.0f)
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        //No-op
    }

}
