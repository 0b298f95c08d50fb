/*
 * Enables the dialog's positive button only while the entered text has at least three characters,
 * and dims it to half opacity otherwise.
 */
package com.ixrivik.ui.voucher

import android.text.Editable
import android.text.TextWatcher

class VoucherCodeTextWatcher(private val dialog: androidx.appcompat.app.AlertDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no operations
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // getButton can return null, for example before the dialog is shown, and ?.let then skips
        // the update.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE)
            ?.let { positiveButton ->
                val enabled = (s?.length ?: 0) > 2
                positiveButton.isEnabled = enabled
                positiveButton.alpha = if (enabled) 1f else 0.5f
            }
    }

    override fun afterTextChanged(s: Editable?) {
        // no operations
    }
}
