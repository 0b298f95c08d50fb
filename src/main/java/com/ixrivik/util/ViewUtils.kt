/*
 * Small view helpers that set a theme ripple background, hide the soft keyboard and toggle bold
 * text.
 */
package com.ixrivik.util

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun View.setSelectableBackground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute (
        android.R.attr.selectableItemBackground,
        outValue, true )
    val attribute = intArrayOf(android.R.attr.selectableItemBackground)
    // The resolved resource id is read again for the same attribute. A missing entry gives 0, and
    // setBackgroundResource(0) removes the background.
    val ta = context.obtainStyledAttributes(outValue.resourceId, attribute)
    val backgroundDrawable = ta.getResourceId(0, 0)
    ta.recycle()
    this.setBackgroundResource(backgroundDrawable)
}

fun hideKeyboard(v: View) {
    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(v.windowToken, 0)
    v.clearFocus()
}

fun TextView.setBoldText(bold: Boolean) {
    if (bold) {
        setTypeface(this.typeface, Typeface.BOLD)
    } else {
        // Passing null resets to the default typeface, so any custom font is dropped along with
        // the bold style.
        setTypeface(null, Typeface.NORMAL)
    }
}
