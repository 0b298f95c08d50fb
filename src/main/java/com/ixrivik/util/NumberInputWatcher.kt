/*
 * Watches an EditText so that typed text is parsed with the given NumberFormat, capped, passed to
 * the callback and written back in formatted form with the cursor at the end.
 */
package com.ixrivik.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.NumberFormat

class NumberInputWatcher(private val numberFormat: NumberFormat, private var editText: EditText, private val newValue: (Int) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        try {
            // The listener is removed while editing because each setText below would otherwise
            // call afterTextChanged again.
            editText.removeTextChangedListener(this)
            val txt = editText.text.toString()
            if (txt != "") {
                val groupingSeparator = NumberFormat.Field.GROUPING_SEPARATOR
                if (txt.contains(".")) {
                    editText.setText("0.")
                }
                if (txt.contains("0") && !txt.contains("0.")) {
                    editText.setText("")
                }
                if (txt != "") {
                    val parsed = numberFormat.parse(txt)
                    // A null parse falls back to 5000, and anything above 999999 is capped, so
                    // typing 1234567 reports 999999.
                    val newValue = (parsed?.toInt() ?: 5000).coerceAtMost(999999)
                    this.newValue(newValue)
                    editText.setText(numberFormat.format(newValue))
                }
                editText.setSelection(editText.text.toString().length)
            }
            editText.addTextChangedListener(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // The listener is reattached on failure too, or the field would stop being watched.
            editText.addTextChangedListener(this)
        }
    }
}
