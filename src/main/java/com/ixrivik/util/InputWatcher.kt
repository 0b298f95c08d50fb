package com.ixrivik.util

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher for edit fields bound to a view model: only the changed text is passed on.
 */
interface InputWatcher : TextWatcher {

    fun onTextChanged(text: String)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged(s?.toString() ?: "")
    }

    override fun afterTextChanged(s: Editable?) {}
}
