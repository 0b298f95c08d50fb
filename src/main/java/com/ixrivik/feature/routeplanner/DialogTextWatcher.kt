/*
 * Keeps an AlertDialog's positive button enabled only while the watched text is non-blank.
 */
package com.ixrivik.feature.routeplanner

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog

class DialogTextWatcher(private val dialog: AlertDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null, empty or whitespace-only text, for example "  ", disables the button.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !s.isNullOrBlank()
    }
    override fun afterTextChanged(s: Editable?) {}
}
